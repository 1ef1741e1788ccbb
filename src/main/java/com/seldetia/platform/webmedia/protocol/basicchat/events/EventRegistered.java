/*
 * Models the basic chat registration event as an abstract Message that can only be instantiated
 * through its private nested Data class and the create factories. Data stores the time, user id,
 * secure key, server version and reference id as entries in an attribute map keyed by long name.
 * This event has no compound parts, so its static MetaData carries attribute descriptions only.
 * The ID 0x64 equals 100, the id string handed to MetaData.
 */
package com.seldetia.platform.webmedia.protocol.basicchat.events;

import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.EndpointSupport;
import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.Referenceable;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecLazyParser;
import com.seldetia.platform.commons.protocol.runtime.DataSupport;
import com.seldetia.platform.commons.protocol.runtime.MetaData;
import com.seldetia.platform.commons.protocol.runtime.ToStringHelper;
import com.seldetia.platform.commons.protocol.runtime.UpdatableDescription;
import com.seldetia.platform.commons.protocol.runtime.UpdatableProtocolId;
import com.seldetia.platform.commons.util.DeepHashMap;
import com.seldetia.platform.webmedia.protocol.basicchat.BasicChatMessage;
import com.seldetia.platform.webmedia.protocol.basicchat.BasicChatProtocolFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EventRegistered extends Message {
	public static final int ID = 0x64;
	public static final String NAME = "EventRegistered";
	
	private EventRegistered() {
		super(ID, NAME, BasicChatProtocolFactory.PROTOCOL_DESCRIPTION);
	}
	
	/**
	 * Returns a message with nothing set; each getter returns null until filled.
	 */
	public static EventRegistered create() {
		return new Data();
	}
	
	public static EventRegistered create(String occurredAt, String userId) {
		Data res = new Data();
		res.setOccurredAt(occurredAt);
		res.setUserId(userId);
		
		return res;
	}
	
	/**
	 * Same as the two-argument factory, plus the secure key; the reference id and server version
	 * stay unset.
	 */
	public static EventRegistered create(String occurredAt, String userId, String secureKey) {
		Data res = new Data();
		res.setOccurredAt(occurredAt);
		res.setUserId(userId);
		res.setSecureKey(secureKey);
		
		return res;
	}
	
	public abstract Integer getReferenceId();
	public abstract void setReferenceId(Integer referenceId);
	public abstract void setReferenceId(int referenceIdPrimitive);
	
	public abstract String getOccurredAt();
	public abstract void setOccurredAt(String occurredAt);
	
	public abstract String getUserId();
	public abstract void setUserId(String userId);
	
	public abstract String getSecureKey();
	public abstract void setSecureKey(String secureKey);
	
	public abstract String getServerVersion();
	public abstract void setServerVersion(String serverVersion);
	
	/**
	 * Every instance shares the static description tables and owns its own attribute and compound
	 * maps, parser, endpoint and protocol id.
	 */
	private static class Data extends EventRegistered implements DataSupport, BasicChatMessage, EndpointSupport, UpdatableProtocolId, UpdatableDescription, Referenceable { 
		private static Map compoundData = null;
		private static Map attrDescriptions = null;
		private static Map tagMapping = null;
		private static MetaData metaData;
		
		static {
			// Both fields already hold null from their declarations; attrDescriptions is rebuilt
			// just below, while tagMapping stays null.
			attrDescriptions = null;
			tagMapping = null;
			
			// Each description is stored under its short wire tag and its long name, so "userId"
			// and "UserId" find the same entry.
			attrDescriptions = new HashMap();
			AttributeDescription propKey = new AttributeDescription("refId", "ReferenceId", java.lang.Integer.class, null, null, false, false);
			attrDescriptions.put("refId", propKey);
			attrDescriptions.put("ReferenceId", propKey);
			
			propKey = new AttributeDescription("occurAt", "OccurredAt", java.lang.String.class, null, "OccurredAt", false, false);
			attrDescriptions.put("occurAt", propKey);
			attrDescriptions.put("OccurredAt", propKey);
			
			propKey = new AttributeDescription("userId", "UserId", java.lang.String.class, null, null, false, false);
			attrDescriptions.put("userId", propKey);
			attrDescriptions.put("UserId", propKey);
			
			propKey = new AttributeDescription("secureKey", "SecureKey", java.lang.String.class, null, null, true, true);
			attrDescriptions.put("secureKey", propKey);
			attrDescriptions.put("SecureKey", propKey);
			
			// Unlike the error and session-info events, ServerVersion here is not marked hidden
			// and has its own typed getter and setter.
			propKey = new AttributeDescription("serverVersion", "ServerVersion", java.lang.String.class, null, null, false, false);
			attrDescriptions.put("serverVersion", propKey);
			attrDescriptions.put("ServerVersion", propKey);
			
			// No compound is described for this event, so compoundData and tagMapping both reach
			// MetaData as null.
			metaData = new MetaData("100", "EventRegistered", compoundData, attrDescriptions, tagMapping);
		} 		
		private Map attributes = new DeepHashMap();
		/**
		 * This map stays empty unless filled from outside, so in getMessageAttribute a name
		 * missing from attributes yields null.
		 */
		private Map compounds = new DeepHashMap();
		private final CodecLazyParser lazyParser;
		private Endpoint endpoint;
		
		private int protocolId = 0;
		
		private Data() 
		{ 
			lazyParser = new CodecLazyParser(this);
		}
		
		public Endpoint getEndpoint() {
			return endpoint;
		}
		
		public void setEndpoint(Endpoint endpoint) {
			this.endpoint = endpoint;
		}
		
		public void setProtocolId(int id) {
			protocolId = id;
		}
		
		public int getProtocolId() {
			return protocolId;
		}
		
		/**
		 * Runs the parser for the requested index first, then looks in attributes and falls back
		 * to compounds; typed getters skip the parser and read attributes directly.
		 */
		public Object getMessageAttribute(String index) 
		{ 
			lazyParser.parse(index);
			Object res = attributes.get(index);
			if (res == null) {
				res = compounds.get(index);
			}
			return res;
		}
		
		public MetaData getMetaData() 
		{ 
			return metaData; 
		}
		
		public Map attributes() 
		{ 
			return attributes; 
		}
		
		public Map getCompounds() 
		{ 
			return compounds; 
		}
		
		/**
		 * Parses everything before copying so the clone's maps are complete; the sample is unused,
		 * and the clone keeps no endpoint and starts at protocolId 0.
		 */
		public DataSupport createClone(DataSupport sample) {
			 Data clone = new Data();
			 lazyParser.parseAll();
			 ((DeepHashMap)clone.attributes).putAbsolutlyAll(this.attributes);
			 ((DeepHashMap)clone.compounds).putAbsolutlyAll(this.compounds);
			 return clone;
		 }
		 
		/**
		 * Never assigned in this class, so getCustomPackagers returns null.
		 */
		private List packagers = null;
		
		public List getCustomPackagers() { return packagers; }
		public CodecLazyParser getLazyParser() { 
			return lazyParser; 
		}
		
		public void setProtocolDescription(ProtocolDescription description) {
			super.setProtocolDescription(description);
		} 
		
		public Integer getReferenceId(){
			Object objValue = attributes.get("ReferenceId");
			
			return (Integer)objValue;
		}
		
		public void setReferenceId(Integer referenceId){
			attributes.put("ReferenceId", referenceId);
		}
		
		/**
		 * Autoboxing turns the int into an Integer, matching the cast in getReferenceId.
		 */
		public void setReferenceId(int referenceIdPrimitive) {
			attributes.put("ReferenceId", referenceIdPrimitive);
		}
		
		public String getOccurredAt(){
			Object objValue = attributes.get("OccurredAt");
			
			return (String)objValue;
		}
		
		public void setOccurredAt(String occurredAt){
			attributes.put("OccurredAt", occurredAt);
		}
		
		public String getUserId(){
			Object objValue = attributes.get("UserId");
			
			return (String)objValue;
		}
		
		public void setUserId(String userId){
			attributes.put("UserId", userId);
		}
		
		/**
		 * Casts whatever sits under "SecureKey"; a non-String placed there through the raw
		 * attribute map throws ClassCastException.
		 */
		public String getSecureKey(){
			Object objValue = attributes.get("SecureKey");
			
			return (String)objValue;
		}
		
		public void setSecureKey(String secureKey){
			attributes.put("SecureKey", secureKey);
		}
		
		public String getServerVersion(){
			Object objValue = attributes.get("ServerVersion");
			
			return (String)objValue;
		}
		
		public void setServerVersion(String serverVersion){
			attributes.put("ServerVersion", serverVersion);
		}
		
		/**
		 * Shares the ReferenceId slot with setReferenceId; a stored non-Integer makes
		 * getReferenceId throw ClassCastException on its cast.
		 */
		public void updateReference(Object reference)
		{ 
			attributes.put("ReferenceId", reference);
		}
		public Object retreiveReference()
		{ 
			return attributes.get("ReferenceId"); 
		}
		
		public String toString(boolean hideAllowed, boolean truncateLargeData) {
		return ToStringHelper.toString(this, hideAllowed, truncateLargeData);
		}
		
	}
	
}
