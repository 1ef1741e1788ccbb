/*
 * Defines the join request, message ID 1, whose only field is a reference id. create returns the
 * private Data class, which also implements EndpointSupport, UpdatableProtocolId,
 * UpdatableDescription and Referenceable. That lets a sender endpoint and a protocol id be
 * recorded on it, and lets a reply take over its reference. The reference lives in the attributes
 * map under ReferenceId, the one slot shared by getReferenceId, setReferenceId, updateReference
 * and retreiveReference.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the registered client to the chat session. Instances come from create.
 */
public abstract class RequestJoin extends Message {
	/**
	 * The same number is the string "1" given to MetaData as the element name.
	 */
	public static final int ID = 1;
	public static final String NAME = "RequestJoin";
	
	/**
	 * Being private, this constructor lets only the nested Data class extend RequestJoin, so
	 * create is the only way to get one.
	 */
	private RequestJoin() {
		super(ID, NAME, BasicChatProtocolFactory.PROTOCOL_DESCRIPTION);
	}
	
	public static RequestJoin create() {
		return new Data();
	}
	
	public abstract Integer getReferenceId();
	public abstract void setReferenceId(Integer referenceId);
	public abstract void setReferenceId(int referenceIdPrimitive);
	
	/**
	 * Holds fields in per-instance attributes and compounds maps, and compounds has nothing
	 * declared for it. The endpoint and protocol id sit in plain fields outside the maps.
	 */
	private static class Data extends RequestJoin implements DataSupport, BasicChatMessage, EndpointSupport, UpdatableProtocolId, UpdatableDescription, Referenceable { 
		private static Map compoundData = null;
		private static Map attrDescriptions = null;
		private static Map tagMapping = null;
		private static MetaData metaData;
		
		static {
			attrDescriptions = null;
			tagMapping = null;
			
			// This message has no compound fields, so compoundData and tagMapping stay null when
			// passed to MetaData.
			attrDescriptions = new HashMap();
			// The wire name and the property name both map to the same description object.
			AttributeDescription propKey = new AttributeDescription("refId", "ReferenceId", java.lang.Integer.class, null, null, false, false);
			attrDescriptions.put("refId", propKey);
			attrDescriptions.put("ReferenceId", propKey);
			
			metaData = new MetaData("1", "RequestJoin", compoundData, attrDescriptions, tagMapping);
		} 		
		private Map attributes = new DeepHashMap();
		private Map compounds = new DeepHashMap();
		private final CodecLazyParser lazyParser;
		/**
		 * In ChatExample's server, getEndpoint on a received request supplies the key into users
		 * and the reply address.
		 */
		private Endpoint endpoint;
		
		/**
		 * Starts at 0 until setProtocolId is called.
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
		
		/**
		 * Unlike getReferenceId, this path calls the lazy parser, so it also sees a value still
		 * waiting to be decoded.
		 */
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
		 
		private List packagers = null;
		
		public List getCustomPackagers() { return packagers; }
		public CodecLazyParser getLazyParser() { 
			return lazyParser; 
		}
		
		public void setProtocolDescription(ProtocolDescription description) {
			super.setProtocolDescription(description);
		} 
		
		/**
		 * Reads attributes directly, without calling the lazy parser.
		 */
		public Integer getReferenceId(){
			Object objValue = attributes.get("ReferenceId");
			
			return (Integer)objValue;
		}
		
		public void setReferenceId(Integer referenceId){
			attributes.put("ReferenceId", referenceId);
		}
		
		/**
		 * An int argument picks this overload and a boxed or null one picks the Integer setter;
		 * both write ReferenceId.
		 */
		public void setReferenceId(int referenceIdPrimitive) {
			attributes.put("ReferenceId", referenceIdPrimitive);
		}
		
		/**
		 * Accepts any object, and retreiveReference returns it as Object. This lets ChatExample's
		 * server copy a reference from request to reply without knowing its type.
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
