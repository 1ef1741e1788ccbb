/*
 * Models the basic chat error event as an abstract Message whose only implementation is the
 * private nested Data class, reached through the create factories. Data keeps values in two
 * per-instance maps, plain attributes and compound parts, and each typed getter or setter reads or
 * writes one entry by its long name. One static MetaData per class tells the codec how wire tags
 * map to names and types. The message ID 0x66 is 102 in decimal, the same id string passed to
 * MetaData.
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
import com.seldetia.platform.webmedia.protocol.basicchat.Description;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EventError extends Message {
	public static final int ID = 0x66;
	public static final String NAME = "EventError";
	
	private EventError() {
		super(ID, NAME, BasicChatProtocolFactory.PROTOCOL_DESCRIPTION);
	}
	
	/**
	 * Returns an empty message; every typed getter yields null until a value is set or parsed in.
	 */
	public static EventError create() {
		return new Data();
	}
	
	/**
	 * Fills the time, error id and description; the reference id is left unset.
	 */
	public static EventError create(String occurredAt, String errorId, Description description) {
		Data res = new Data();
		res.setOccurredAt(occurredAt);
		res.setErrorId(errorId);
		res.setDescription(description);
		
		return res;
	}
	
	public abstract Integer getReferenceId();
	public abstract void setReferenceId(Integer referenceId);
	public abstract void setReferenceId(int referenceIdPrimitive);
	
	public abstract String getOccurredAt();
	public abstract void setOccurredAt(String occurredAt);
	
	public abstract String getErrorId();
	public abstract void setErrorId(String errorId);
	
	public abstract Description getDescription();
	public abstract void setDescription(Description description);
	
	/**
	 * Holds all values in the two instance maps below, while the description tables are static and
	 * shared by every instance.
	 */
	private static class Data extends EventError implements DataSupport, BasicChatMessage, EndpointSupport, UpdatableProtocolId, UpdatableDescription, Referenceable { 
		private static Map compoundData = null;
		private static Map attrDescriptions = null;
		private static Map tagMapping = null;
		private static MetaData metaData;
		
		static {
			// Each attribute below is registered under both its short wire tag and its long name,
			// so either key finds the same description; tagMapping links the compound both ways,
			// "errDesc" to "Description" and back.
			tagMapping = new HashMap();
			compoundData = new DeepHashMap();
			compoundData.put("Description", com.seldetia.platform.webmedia.protocol.basicchat.Description.class);
			tagMapping.put("errDesc", "Description");
			tagMapping.put("Description", "errDesc");
			attrDescriptions = new HashMap();
			AttributeDescription propKey = new AttributeDescription("refId", "ReferenceId", java.lang.Integer.class, null, null, false, false);
			attrDescriptions.put("refId", propKey);
			attrDescriptions.put("ReferenceId", propKey);
			
			propKey = new AttributeDescription("occurAt", "OccurredAt", java.lang.String.class, null, "OccurredAt", false, false);
			attrDescriptions.put("occurAt", propKey);
			attrDescriptions.put("OccurredAt", propKey);
			
			propKey = new AttributeDescription("errId", "ErrorId", java.lang.String.class, null, null, false, false);
			attrDescriptions.put("errId", propKey);
			attrDescriptions.put("ErrorId", propKey);
			
			// ServerVersion is described and marked hidden but has no typed accessor in this
			// class, so it is reached only through the raw attribute map.
			propKey = new AttributeDescription("serverVersion", "ServerVersion", java.lang.String.class, null, null, false, true);
			propKey.setHidden(true);
			attrDescriptions.put("serverVersion", propKey);
			attrDescriptions.put("ServerVersion", propKey);
			
			// The static maps were declared above this block with null initializers; because
			// static initializers run in textual order, the block's assignments are the values
			// that remain.
			metaData = new MetaData("102", "EventError", compoundData, attrDescriptions, tagMapping);
		} 		
		private Map attributes = new DeepHashMap();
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
		 * Asks the lazy parser for this index before reading, then checks attributes before
		 * compounds, so a name present in both resolves to the attribute; the typed getters below
		 * read the maps directly without this parser step.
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
		 * Ignores the sample argument; parseAll runs first so the copied maps hold every value,
		 * and the clone gets its own parser, no endpoint and protocolId 0.
		 */
		public DataSupport createClone(DataSupport sample) {
			 Data clone = new Data();
			 lazyParser.parseAll();
			 ((DeepHashMap)clone.attributes).putAbsolutlyAll(this.attributes);
			 ((DeepHashMap)clone.compounds).putAbsolutlyAll(this.compounds);
			 return clone;
		 }
		 
		/**
		 * Nothing in this class assigns this field, so getCustomPackagers returns null.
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
		 * The int is autoboxed to Integer, so the cast in getReferenceId still succeeds.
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
		
		public String getErrorId(){
			Object objValue = attributes.get("ErrorId");
			
			return (String)objValue;
		}
		
		public void setErrorId(String errorId){
			attributes.put("ErrorId", errorId);
		}
		
		public Description getDescription(){
			Object objValue = compounds.get("Description");
			
			return (Description)objValue;
		}
		
		public void setDescription(Description description){
			compounds.put("Description", description);
		}
		
		/**
		 * Writes the same ReferenceId slot as the typed setters; getReferenceId casts to Integer,
		 * so storing any other type here makes that getter throw ClassCastException.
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
