/*
 * Defines the BasicChat request with message id 4, carrying a reference id, an optional receiver
 * id and a NoticeText compound. Callers get an instance only from create, which returns the
 * private Data subclass. Its typed accessors read and write two per-instance maps, both keyed by
 * property names: attributes for the simple fields and compounds for NoticeText. A static
 * MetaData, built once per class, ties the wire names to those property names and types. The
 * Referenceable methods use the same ReferenceId entry as the typed accessors, so either path sees
 * the other's value.
 */
package com.seldetia.platform.webmedia.protocol.basicchat.requests;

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
import com.seldetia.platform.webmedia.protocol.basicchat.NoticeText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a notice, optionally to a single receiver. Instances come from create.
 */
public abstract class RequestNotify extends Message {
	/**
	 * Passed to Message as the numeric id and repeated as the string "4" in the static MetaData,
	 * so both must change together.
	 */
	public static final int ID = 4;
	public static final String NAME = "RequestNotify";
	
	/**
	 * Private, so only the nested Data can extend this class and create is the only way to get an
	 * instance.
	 */
	private RequestNotify() {
		super(ID, NAME, BasicChatProtocolFactory.PROTOCOL_DESCRIPTION);
	}
	
	/**
	 * Every call returns a fresh message with empty maps, so all getters return null until a value
	 * is set.
	 */
	public static RequestNotify create() {
		return new Data();
	}
	
	public abstract Integer getReferenceId();
	public abstract void setReferenceId(Integer referenceId);
	/**
	 * Autoboxes into the same ReferenceId entry as the Integer overload, so getReferenceId returns
	 * an Integer either way.
	 */
	public abstract void setReferenceId(int referenceIdPrimitive);
	
	public abstract String getReceiverId();
	public abstract void setReceiverId(String receiverId);
	
	public abstract NoticeText getNoticeText();
	public abstract void setNoticeText(NoticeText noticeText);
	
	/**
	 * Static fields describe the message type and are shared by all instances. Instance fields
	 * hold one message's values and its transport state.
	 */
	private static class Data extends RequestNotify implements DataSupport, BasicChatMessage, EndpointSupport, UpdatableProtocolId, UpdatableDescription, Referenceable { 
		/**
		 * Maps the compound property name NoticeText to the class it holds.
		 */
		private static Map compoundData = null;
		private static Map attrDescriptions = null;
		private static Map tagMapping = null;
		private static MetaData metaData;
		
		static {
			tagMapping = new HashMap();
			compoundData = new DeepHashMap();
			// NoticeText is carried as a compound under the wire tag noticeText. tagMapping holds the
			// mapping in both directions.
			compoundData.put("NoticeText", com.seldetia.platform.webmedia.protocol.basicchat.NoticeText.class);
			tagMapping.put("noticeText", "NoticeText");
			tagMapping.put("NoticeText", "noticeText");
			attrDescriptions = new HashMap();
			// The wire name and the property name both map to the same description object.
			AttributeDescription propKey = new AttributeDescription("refId", "ReferenceId", java.lang.Integer.class, null, null, false, false);
			attrDescriptions.put("refId", propKey);
			attrDescriptions.put("ReferenceId", propKey);
			
			propKey = new AttributeDescription("receiverId", "ReceiverId", java.lang.String.class, null, null, false, false);
			attrDescriptions.put("receiverId", propKey);
			attrDescriptions.put("ReceiverId", propKey);
			
			// Built last, after all three maps are filled, so MetaData gets the complete
			// descriptions. Every instance returns this same object from getMetaData.
			metaData = new MetaData("4", "RequestNotify", compoundData, attrDescriptions, tagMapping);
		} 		
		/**
		 * Keyed by property names such as ReferenceId, not wire names. Getters cast what they
		 * find, so a value of another type put here through attributes() fails with
		 * ClassCastException on read.
		 */
		private Map attributes = new DeepHashMap();
		private Map compounds = new DeepHashMap();
		private final CodecLazyParser lazyParser;
		private Endpoint endpoint;
		
		/**
		 * Stays 0 until setProtocolId is called.
		 */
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
		
		public Object getMessageAttribute(String index) 
		{ 
			// Parse the field first so a lazily decoded value is present before lookup. A null
			// attribute falls through to compounds.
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
		
		public DataSupport createClone(DataSupport sample) {
			 Data clone = new Data();
			 // Every field is parsed before the maps are copied. Endpoint and protocol id are not
			 // copied.
			 lazyParser.parseAll();
			 ((DeepHashMap)clone.attributes).putAbsolutlyAll(this.attributes);
			 ((DeepHashMap)clone.compounds).putAbsolutlyAll(this.compounds);
			 return clone;
		 }
		 
		/**
		 * Never assigned, so getCustomPackagers always returns null.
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
		
		public void setReferenceId(int referenceIdPrimitive) {
			attributes.put("ReferenceId", referenceIdPrimitive);
		}
		
		public String getReceiverId(){
			Object objValue = attributes.get("ReceiverId");
			
			return (String)objValue;
		}
		
		public void setReceiverId(String receiverId){
			attributes.put("ReceiverId", receiverId);
		}
		
		/**
		 * Read from compounds, not attributes, so a NoticeText placed in attributes() is not seen
		 * by this getter.
		 */
		public NoticeText getNoticeText(){
			Object objValue = compounds.get("NoticeText");
			
			return (NoticeText)objValue;
		}
		
		public void setNoticeText(NoticeText noticeText){
			compounds.put("NoticeText", noticeText);
		}
		
		/**
		 * Accepts any Object, so a non-Integer stored here makes getReferenceId throw
		 * ClassCastException.
		 */
		public void updateReference(Object reference)
		{ 
			attributes.put("ReferenceId", reference);
		}
		public Object retreiveReference()
		{ 
			return attributes.get("ReferenceId"); 
		}
		
		/**
		 * Both flags pass unchanged to ToStringHelper along with this message.
		 */
		public String toString(boolean hideAllowed, boolean truncateLargeData) {
		return ToStringHelper.toString(this, hideAllowed, truncateLargeData);
		}
		
	}
	
}
