/*
 * Defines the BasicChat request with message id 0 that registers a user, carrying a reference id
 * plus the user's identity, settings and key-value data. create returns the private Data subclass,
 * whose typed accessors store every field in the attributes map under its property name; no
 * accessor here uses compounds. The static MetaData pairs each wire name with its property name
 * and type. It names XmlEnumCodec for UserType and XmlKeyValueCodec for UserData. Reference
 * accessors share the ReferenceId entry with the typed getter and setters.
 */
package com.seldetia.platform.webmedia.protocol.basicchat.requests;

import com.seldetia.platform.commons.collections.KeyValueCollection;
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
import com.seldetia.platform.webmedia.protocol.basicchat.UserType;
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlEnumCodec;
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlKeyValueCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the client in a chat session. Instances come from create.
 */
public abstract class RequestRegister extends Message {
	/**
	 * Also written as the string "0" in the static MetaData, so keep the two equal.
	 */
	public static final int ID = 0;
	public static final String NAME = "RequestRegister";
	
	/**
	 * Private constructor, so Data is the only subclass and create the only source of instances.
	 */
	private RequestRegister() {
		super(ID, NAME, BasicChatProtocolFactory.PROTOCOL_DESCRIPTION);
	}
	
	/**
	 * Returns a new message with no fields set, so every getter returns null until its setter
	 * runs.
	 */
	public static RequestRegister create() {
		return new Data();
	}
	
	public abstract Integer getReferenceId();
	public abstract void setReferenceId(Integer referenceId);
	public abstract void setReferenceId(int referenceIdPrimitive);
	
	public abstract String getUserNickname();
	public abstract void setUserNickname(String userNickname);
	
	public abstract UserType getUserType();
	public abstract void setUserType(UserType userType);
	
	public abstract String getPersonId();
	public abstract void setPersonId(String personId);
	
	public abstract Integer getTimeZoneOffset();
	public abstract void setTimeZoneOffset(Integer timeZoneOffset);
	/**
	 * Stores the boxed value under the same TimeZoneOffset key, so the Integer getter reads it
	 * back.
	 */
	public abstract void setTimeZoneOffset(int timeZoneOffsetPrimitive);
	
	public abstract KeyValueCollection getUserData();
	public abstract void setUserData(KeyValueCollection userData);
	
	public abstract String getUserId();
	public abstract void setUserId(String userId);
	
	public abstract String getSecureKey();
	public abstract void setSecureKey(String secureKey);
	
	/**
	 * All message state sits here, and the outer class only declares the typed API. Static fields
	 * describe the message type once for every instance.
	 */
	private static class Data extends RequestRegister implements DataSupport, BasicChatMessage, EndpointSupport, UpdatableProtocolId, UpdatableDescription, Referenceable { 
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
			
			propKey = new AttributeDescription("userNick", "UserNickname", java.lang.String.class, null, null, false, false);
			attrDescriptions.put("userNick", propKey);
			attrDescriptions.put("UserNickname", propKey);
			
			// UserType is handled by XmlEnumCodec, which finds the enumeration class through
			// getEnumType on this description and lowercases the wire name before lookup.
			propKey = new CodecAttributeDescription(XmlEnumCodec.class, "userType", "UserType", UserType.class, UserType.class, "UserType", false, false, false);
			attrDescriptions.put("userType", propKey);
			attrDescriptions.put("UserType", propKey);
			
			propKey = new AttributeDescription("personId", "PersonId", java.lang.String.class, null, null, false, false);
			attrDescriptions.put("personId", propKey);
			attrDescriptions.put("PersonId", propKey);
			
			propKey = new AttributeDescription("timeZoneOffset", "TimeZoneOffset", java.lang.Integer.class, null, "TimeZoneOffset", false, false);
			attrDescriptions.put("timeZoneOffset", propKey);
			attrDescriptions.put("TimeZoneOffset", propKey);
			
			// UserData is handled by XmlKeyValueCodec, which writes the collection as a nested
			// element of kv entries rather than as a single attribute.
			propKey = new CodecAttributeDescription(XmlKeyValueCodec.class, "userData", "UserData", KeyValueCollection.class, null, "UserData", false, false, false);
			attrDescriptions.put("userData", propKey);
			attrDescriptions.put("UserData", propKey);
			
			propKey = new AttributeDescription("userId", "UserId", java.lang.String.class, null, null, false, false);
			attrDescriptions.put("userId", propKey);
			attrDescriptions.put("UserId", propKey);
			
			// SecureKey is the only description here with both trailing boolean arguments set to
			// true.
			propKey = new AttributeDescription("secureKey", "SecureKey", java.lang.String.class, null, null, true, true);
			attrDescriptions.put("secureKey", propKey);
			attrDescriptions.put("SecureKey", propKey);
			
			// Built after all eight fields are registered, with the message id given as the string
			// "0".
			metaData = new MetaData("0", "RequestRegister", compoundData, attrDescriptions, tagMapping);
		} 		
		/**
		 * Holds all eight fields under property names. Each getter casts back to its declared
		 * type, so a wrong type put in through attributes() fails on read.
		 */
		private Map attributes = new DeepHashMap();
		/**
		 * No accessor here reads or writes compounds, so it stays empty unless filled through
		 * getCompounds or a clone.
		 */
		private Map compounds = new DeepHashMap();
		private final CodecLazyParser lazyParser;
		private Endpoint endpoint;
		
		/**
		 * 0 until setProtocolId runs.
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
			 // new Data() runs the constructor, so the clone gets its own lazy parser bound to
			 // itself rather than sharing this one.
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
		
		public String getUserNickname(){
			Object objValue = attributes.get("UserNickname");
			
			return (String)objValue;
		}
		
		public void setUserNickname(String userNickname){
			attributes.put("UserNickname", userNickname);
		}
		
		/**
		 * Returns null when the field is unset. The cast fails if something other than a UserType
		 * was stored under UserType.
		 */
		public UserType getUserType(){
			Object objValue = attributes.get("UserType");
			
			return (UserType)objValue;
		}
		
		public void setUserType(UserType userType){
			attributes.put("UserType", userType);
		}
		
		public String getPersonId(){
			Object objValue = attributes.get("PersonId");
			
			return (String)objValue;
		}
		
		public void setPersonId(String personId){
			attributes.put("PersonId", personId);
		}
		
		public Integer getTimeZoneOffset(){
			Object objValue = attributes.get("TimeZoneOffset");
			
			return (Integer)objValue;
		}
		
		public void setTimeZoneOffset(Integer timeZoneOffset){
			attributes.put("TimeZoneOffset", timeZoneOffset);
		}
		
		public void setTimeZoneOffset(int timeZoneOffsetPrimitive) {
			attributes.put("TimeZoneOffset", timeZoneOffsetPrimitive);
		}
		
		public KeyValueCollection getUserData(){
			Object objValue = attributes.get("UserData");
			
			return (KeyValueCollection)objValue;
		}
		
		public void setUserData(KeyValueCollection userData){
			attributes.put("UserData", userData);
		}
		
		public String getUserId(){
			Object objValue = attributes.get("UserId");
			
			return (String)objValue;
		}
		
		public void setUserId(String userId){
			attributes.put("UserId", userId);
		}
		
		public String getSecureKey(){
			Object objValue = attributes.get("SecureKey");
			
			return (String)objValue;
		}
		
		public void setSecureKey(String secureKey){
			attributes.put("SecureKey", secureKey);
		}
		
		/**
		 * Writes the ReferenceId entry directly, replacing any value set through setReferenceId.
		 */
		public void updateReference(Object reference)
		{ 
			attributes.put("ReferenceId", reference);
		}
		/**
		 * Returns the raw ReferenceId entry without a cast, so it works even when updateReference
		 * stored a non-Integer.
		 */
		public Object retreiveReference()
		{ 
			return attributes.get("ReferenceId"); 
		}
		
		/**
		 * Both flags pass straight through to ToStringHelper along with this message.
		 */
		public String toString(boolean hideAllowed, boolean truncateLargeData) {
		return ToStringHelper.toString(this, hideAllowed, truncateLargeData);
		}
		
	}
	
}
