/*
 * Models the basic chat session-info event as an abstract Message built only through its private
 * nested Data class and the create factories. Data keeps the session status, time, reference id
 * and server version as attributes and the chat transcript as a compound part, each under its long
 * name. A static MetaData lists every wire tag and type, and gives the status attribute an enum
 * codec. The ID 0x65 is 101 decimal, the id string passed to MetaData.
 */
package com.seldetia.platform.webmedia.protocol.basicchat.events;

import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.EndpointSupport;
import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.Referenceable;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecLazyParser;
import com.seldetia.platform.commons.protocol.runtime.DataSupport;
import com.seldetia.platform.commons.protocol.runtime.MetaData;
import com.seldetia.platform.commons.protocol.runtime.ToStringHelper;
import com.seldetia.platform.commons.protocol.runtime.UpdatableDescription;
import com.seldetia.platform.commons.protocol.runtime.UpdatableProtocolId;
import com.seldetia.platform.commons.util.DeepHashMap;
import com.seldetia.platform.webmedia.protocol.basicchat.BasicChatMessage;
import com.seldetia.platform.webmedia.protocol.basicchat.BasicChatProtocolFactory;
import com.seldetia.platform.webmedia.protocol.basicchat.ChatTranscript;
import com.seldetia.platform.webmedia.protocol.basicchat.SessionStatus;
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlEnumCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EventSessionInfo extends Message {
	public static final int ID = 0x65;
	public static final String NAME = "EventSessionInfo";
	private EventSessionInfo() {
		super(ID, NAME, BasicChatProtocolFactory.PROTOCOL_DESCRIPTION);
	}
	
	/**
	 * Gives an empty message; the status, time and transcript all read null until set or parsed.
	 */
	public static EventSessionInfo create() {
		return new Data();
	}
	
	/**
	 * Sets status, time and transcript; the reference id is left unset.
	 */
	public static EventSessionInfo create(SessionStatus sessionStatus, String occurredAt, ChatTranscript chatTranscript) {
		Data res = new Data();
		res.setSessionStatus(sessionStatus);
		res.setOccurredAt(occurredAt);
		res.setChatTranscript(chatTranscript);	
		return res;
	}
	public abstract Integer getReferenceId();
	public abstract void setReferenceId(Integer referenceId);
	public abstract void setReferenceId(int referenceIdPrimitive);
	public abstract SessionStatus getSessionStatus();
	public abstract void setSessionStatus(SessionStatus sessionStatus);
	public abstract String getOccurredAt();
	public abstract void setOccurredAt(String occurredAt);
	
	public abstract ChatTranscript getChatTranscript();
	public abstract void setChatTranscript(ChatTranscript chatTranscript);
	
	/**
	 * Per-instance maps hold the values, while the description tables are static and built once
	 * for all instances.
	 */
	private static class Data extends EventSessionInfo implements DataSupport, BasicChatMessage, EndpointSupport, UpdatableProtocolId, UpdatableDescription, Referenceable { 
		private static Map compoundData = null;
		private static Map attrDescriptions = null;
		private static Map tagMapping = null;
		private static MetaData metaData;
		
		static {
			// tagMapping pairs the compound's wire tag with its long name in both directions,
			// "chatTranscript" to "ChatTranscript" and back.
			tagMapping = new HashMap();
			compoundData = new DeepHashMap();
			compoundData.put("ChatTranscript", com.seldetia.platform.webmedia.protocol.basicchat.ChatTranscript.class);
			tagMapping.put("chatTranscript", "ChatTranscript");
			tagMapping.put("ChatTranscript", "chatTranscript");
			attrDescriptions = new HashMap();
			AttributeDescription propKey = new AttributeDescription("refId", "ReferenceId", java.lang.Integer.class, null, null, false, false);
			attrDescriptions.put("refId", propKey);
			attrDescriptions.put("ReferenceId", propKey);

			// Unlike the plain descriptions in this block, the status is described with a codec
			// description that names XmlEnumCodec and declares SessionStatus as its type.
			CodecAttributeDescription codecPropKey = new CodecAttributeDescription(XmlEnumCodec.class, "sessionStatus", "SessionStatus", com.seldetia.platform.webmedia.protocol.basicchat.SessionStatus.class, com.seldetia.platform.webmedia.protocol.basicchat.SessionStatus.class, "SessionStatus", false, false, false);
			attrDescriptions.put("sessionStatus", codecPropKey);
			attrDescriptions.put("SessionStatus", codecPropKey);
			
			propKey = new AttributeDescription("occurAt", "OccurredAt", java.lang.String.class, null, "OccurredAt", false, false);
			attrDescriptions.put("occurAt", propKey);
			attrDescriptions.put("OccurredAt", propKey);

			// ServerVersion is described and marked hidden, yet this class declares no typed
			// accessor for it, so only the raw attribute map reaches it.
			propKey = new AttributeDescription("serverVersion", "ServerVersion", java.lang.String.class, null, null, false, true);
			propKey.setHidden(true);
			attrDescriptions.put("serverVersion", propKey);
			attrDescriptions.put("ServerVersion", propKey);
			
			// Static initializers run in textual order, so these assignments follow the null
			// initializers of the fields declared above and are the values that stay.
			metaData = new MetaData("101", "EventSessionInfo", compoundData, attrDescriptions, tagMapping);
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
		 * Parses the requested index before reading, prefers attributes over compounds, and
		 * returns null when neither map has the name; typed getters read the maps without calling
		 * the parser.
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
		 * The sample is ignored; parseAll runs before the copy so every value is carried over,
		 * while the endpoint is not copied and protocolId starts at 0.
		 */
		public DataSupport createClone(DataSupport sample) {
			 Data clone = new Data();
			 lazyParser.parseAll();
			 ((DeepHashMap)clone.attributes).putAbsolutlyAll(this.attributes);
			 ((DeepHashMap)clone.compounds).putAbsolutlyAll(this.compounds);
			 return clone;
		 }
		/**
		 * Left null because nothing in this class assigns it.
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
		 * Autoboxed to Integer, so getReferenceId's cast holds.
		 */
		public void setReferenceId(int referenceIdPrimitive) {
			attributes.put("ReferenceId", referenceIdPrimitive);
		}
		
		/**
		 * Casts the stored object, so a value of another type put under "SessionStatus" through
		 * the raw map throws ClassCastException.
		 */
		public SessionStatus getSessionStatus(){
			Object objValue = attributes.get("SessionStatus");
			
			return (SessionStatus)objValue;
		}
		
		public void setSessionStatus(SessionStatus sessionStatus){
			attributes.put("SessionStatus", sessionStatus);
		}
		
		public String getOccurredAt(){
			Object objValue = attributes.get("OccurredAt");
			
			return (String)objValue;
		}
		
		public void setOccurredAt(String occurredAt){
			attributes.put("OccurredAt", occurredAt);
		}
		
		/**
		 * Reads the compounds map, not attributes, since the transcript is registered as a
		 * compound part.
		 */
		public ChatTranscript getChatTranscript(){
			Object objValue = compounds.get("ChatTranscript");
			
			return (ChatTranscript)objValue;
		}
		
		public void setChatTranscript(ChatTranscript chatTranscript){
			compounds.put("ChatTranscript", chatTranscript);
		}
		
		/**
		 * Uses the same ReferenceId slot as the typed setters; a non-Integer stored here makes
		 * getReferenceId throw ClassCastException.
		 */
		public void updateReference(Object reference){ 
			attributes.put("ReferenceId", reference);
		}
		public Object retreiveReference(){ 
			return attributes.get("ReferenceId"); 
		}
		
		public String toString(boolean hideAllowed, boolean truncateLargeData) {
		return ToStringHelper.toString(this, hideAllowed, truncateLargeData);
		}
		
	}
	
}
