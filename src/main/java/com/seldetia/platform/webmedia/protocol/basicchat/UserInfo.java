/*
 * Defines UserInfo, a compound value describing a chat participant by person id, nickname, user
 * type, secure key, protocol type and time zone offset. The static factories create the private
 * Data subclass and fill it through its setters. Those setters store everything in one attributes
 * map keyed by property name, and no compounds or tag mappings are registered. A static block
 * builds the single MetaData shared by all instances, describing each attribute under both its
 * wire name and its property name.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecLazyParser;
import com.seldetia.platform.commons.protocol.runtime.CompoundValue;
import com.seldetia.platform.commons.protocol.runtime.DataSupport;
import com.seldetia.platform.commons.protocol.runtime.MetaData;
import com.seldetia.platform.commons.util.DeepHashMap;
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlEnumCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UserInfo extends CompoundValue{

	
	public static UserInfo create() {
		return new Data();
	}
	

	/**
	 * Leaves SecureKey unset, so getSecureKey returns null for objects built here.
	 */
	public static UserInfo create(String personId, String userNickname, UserType userType, ProtocolType protocolType, Integer timeZoneOffset) {
		Data res = new Data();
		res.setPersonId(personId);
		res.setUserNickname(userNickname);
		res.setUserType(userType);
		res.setProtocolType(protocolType);
		res.setTimeZoneOffset(timeZoneOffset);
		return res;
	}
	

	/**
	 * The only factory that sets SecureKey; otherwise it fills the same fields as the
	 * five-argument form.
	 */
	public static UserInfo create(String personId, String userNickname, UserType userType, String secureKey, ProtocolType protocolType, Integer timeZoneOffset) {
		Data res = new Data();
		res.setPersonId(personId);
		res.setUserNickname(userNickname);
		res.setUserType(userType);
		res.setSecureKey(secureKey);
		res.setProtocolType(protocolType);
		res.setTimeZoneOffset(timeZoneOffset);
		return res;
	}
	
	
	public abstract String getPersonId();
	public abstract void setPersonId(String personId);
	
	public abstract String getUserNickname();
	public abstract void setUserNickname(String userNickname);
	
	public abstract UserType getUserType();
	public abstract void setUserType(UserType userType);
	
	public abstract String getSecureKey();
	public abstract void setSecureKey(String secureKey);
	
	public abstract ProtocolType getProtocolType();
	public abstract void setProtocolType(ProtocolType protocolType);
	
	public abstract Integer getTimeZoneOffset();
	public abstract void setTimeZoneOffset(Integer timeZoneOffset);
	public abstract void setTimeZoneOffset(int timeZoneOffset);
	

	private static class Data extends UserInfo implements DataSupport, BasicChatMessage {
		private Map attributes = new DeepHashMap();
		
		private Map compounds = new DeepHashMap();

		private static Map compoundData = null;
		
	    private static Map attrDescriptions = null;
	    
	    private static Map tagMapping = null;
	    
	    private static MetaData metaData;
	    
	    static {
	    	// Each description goes under two keys. The first constructor argument is the wire
	    	// name, and the second is the property name that the accessors use as the attributes
	    	// key.
	    	attrDescriptions = new HashMap();
	    	
		    AttributeDescription propKey = new AttributeDescription("personId","PersonId", String.class, null,null, false, false);
		    
	    	attrDescriptions.put("personId", propKey);
	    	
	    	attrDescriptions.put("PersonId", propKey);
	    	
	    	
		    { 
		    	// Here the wire name userNick differs from the property name UserNickname. The
		    	// accessors store the value under UserNickname, so direct reads of attributes()
		    	// must use that key.
		    	propKey = new AttributeDescription("userNick","UserNickname", String.class, null,null, false, false);	
	    	} 
	    	{ 
		    	attrDescriptions.put("userNick", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("UserNickname", propKey);
	    	}
	    	
	    	
		    { 
		    		propKey = new CodecAttributeDescription(XmlEnumCodec.class, "userType","UserType", UserType.class, UserType.class,"UserType", false, false, false);
	    	} 
	    	{ 
		    	attrDescriptions.put("userType", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("UserType", propKey);
	    	}
	    	
	    	
		    { 
		    	// The only description in this block whose two trailing flags are both true.
		    	propKey = new AttributeDescription("secureKey","SecureKey", String.class, null,null, true, true);	
	    	} 
	    	{ 
		    	attrDescriptions.put("secureKey", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("SecureKey", propKey);
	    	}
	    	
	    	
		    { 
		    		propKey = new CodecAttributeDescription(XmlEnumCodec.class, "protocolType","ProtocolType", ProtocolType.class, ProtocolType.class,"ProtocolType", false, false, false);
	    	} 
	    	{ 
		    	attrDescriptions.put("protocolType", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("ProtocolType", propKey);
	    	}
	    	
	    	
		    
		    { 
		    	// Unlike the other plain descriptions, this one passes its property name as the
		    	// fifth argument instead of null.
		    	propKey = new AttributeDescription("timeZoneOffset","TimeZoneOffset", Integer.class, null, "TimeZoneOffset", false, false);	
	    	} 
	    	{ 
		    	attrDescriptions.put("timeZoneOffset", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("TimeZoneOffset", propKey);
	    	}
	    	
	    	

	    	// compoundData and tagMapping are still null when passed in, because nothing above
	    	// assigns them.
	    	metaData = new MetaData("userInfo", "UserInfo", compoundData, attrDescriptions, tagMapping);
	    	
	    }
	    
	    private final CodecLazyParser lazyParser;
	    
	    private Data() {
	    	// No defaults are set, so every field reads null until it is assigned.
	    	lazyParser = new CodecLazyParser(this);
	    	
	    }
	    
	    @Override
	    public MetaData getMetaData() {
	    	return metaData;
	    }

	    @Override
	    public Map attributes() {
	    	return attributes;
	    }

	    @Override
	    public Map getCompounds() {
	    	return compounds;
	    }

	    /**
	     * Same cloning steps as the other types: a fresh Data, then parseAll on this instance's
	     * parser, then both maps copied across. The sample argument is not used.
	     */
	    public DataSupport createClone(DataSupport sample) {
	    	Data clone = new Data();
	    	lazyParser.parseAll();
	    	((DeepHashMap)clone.attributes).putAbsolutlyAll(attributes);
	    	((DeepHashMap)clone.compounds).putAbsolutlyAll(compounds);
	    	return clone;
	    }
	    

	    
	    private List packagers = null;
	    
	    public List getCustomPackagers() {
	    	return packagers;
	    }
	      
	    public CodecLazyParser getLazyParser() {
	    	return lazyParser;
	    }
	    
	    private final ProtocolDescription protocolDescription = BasicChatProtocolFactory.PROTOCOL_DESCRIPTION;
	    
	    public ProtocolDescription getProtocolDescription() {
	    	return protocolDescription;
	    }
	    
	    
    	
    	public String getPersonId() {
    	  	Object objValue = attributes.get("PersonId");
	  		return (String) objValue;
    	}
    	
    	public void setPersonId(String personId) {
	  		attributes.put("PersonId", personId);
    	}
    	
    	
    	public String getUserNickname() {
    	  	Object objValue = attributes.get("UserNickname");
	  		return (String) objValue;
    	}
    	
    	public void setUserNickname(String userNickname) {
	  		attributes.put("UserNickname", userNickname);
    	}
    	
    	
    	public UserType getUserType() {
    	  	Object objValue = attributes.get("UserType");
	  		return (UserType) objValue;
    	}
    	
    	public void setUserType(UserType userType) {
	  		attributes.put("UserType", userType);
    	}
    	
    	
    	/**
    	 * Returns the stored string as is. It is null unless setSecureKey or the six-argument
    	 * factory supplied one.
    	 */
    	public String getSecureKey() {
    	  	Object objValue = attributes.get("SecureKey");
	  		return (String) objValue;
    	}
    	
    	public void setSecureKey(String secureKey) {
	  		attributes.put("SecureKey", secureKey);
    	}
    	
    	
    	public ProtocolType getProtocolType() {
    	  	Object objValue = attributes.get("ProtocolType");
	  		return (ProtocolType) objValue;
    	}
    	
    	public void setProtocolType(ProtocolType protocolType) {
	  		attributes.put("ProtocolType", protocolType);
    	}
    	
    	
    	
    	
    	public Integer getTimeZoneOffset() {
    	  	Object objValue = attributes.get("TimeZoneOffset");
	  		return (Integer) objValue;
    	}
    	public void setTimeZoneOffset(Integer timeZoneOffset) {
	  		attributes.put("TimeZoneOffset", timeZoneOffset);
    	}
    	/**
    	 * The int overload autoboxes the offset; this class does not check or convert its value.
    	 */
    	public void setTimeZoneOffset(int timeZoneOffset) {
	  		attributes.put("TimeZoneOffset", timeZoneOffset);
    	}
    	
    	
    	
    	/**
    	 * Delegates all formatting to ToStringHelper, passing both flags through unchanged.
    	 */
    	public String toString(boolean hideAllowed, boolean truncateLargeData) {
		  	return com.seldetia.platform.commons.protocol.runtime.ToStringHelper.toString(this, hideAllowed, truncateLargeData);
	    }
    	
    }
}
