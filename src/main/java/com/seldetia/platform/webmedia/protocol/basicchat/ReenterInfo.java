/*
 * Defines ReenterInfo, a compound value carrying a user id, a time shift, three enum settings, an
 * event id, event attributes and a nested MessageText. The static factories create the private
 * Data subclass and fill it through its setters. Data stores plain and enum-coded values in its
 * attributes map, and keeps the nested MessageText in its separate compounds map. A static block
 * builds one MetaData shared by all instances, holding the attribute descriptions, the compound's
 * class and a two-way tag mapping between msgText and MessageText.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.collections.KeyValueCollection;
import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecLazyParser;
import com.seldetia.platform.commons.protocol.runtime.CompoundValue;
import com.seldetia.platform.commons.protocol.runtime.DataSupport;
import com.seldetia.platform.commons.protocol.runtime.MetaData;
import com.seldetia.platform.commons.util.DeepHashMap;
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlEnumCodec;
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlKeyValueCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReenterInfo extends CompoundValue{

	
	public static ReenterInfo create() {
		return new Data();
	}
	

	/**
	 * Leaves EventId at the 0 the constructor sets, and leaves EventAttributes unset.
	 */
	public static ReenterInfo create(String userId, Integer timeShift, Visibility visibility, UserStatus agents, UserStatus clients, MessageText messageText) {
		Data res = new Data();
		res.setUserId(userId);
		res.setTimeShift(timeShift);
		res.setVisibility(visibility);
		res.setAgents(agents);
		res.setClients(clients);
		res.setMessageText(messageText);
		return res;
	}
	

	/**
	 * Same as the six-argument factory, except that the event id given here overwrites the
	 * constructor's default of 0.
	 */
	public static ReenterInfo create(String userId, Integer timeShift, Visibility visibility, UserStatus agents, UserStatus clients, MessageText messageText, Integer eventId) {
		Data res = new Data();
		res.setUserId(userId);
		res.setTimeShift(timeShift);
		res.setVisibility(visibility);
		res.setAgents(agents);
		res.setClients(clients);
		res.setMessageText(messageText);
		res.setEventId(eventId);
		return res;
	}
	
	
	public abstract String getUserId();
	public abstract void setUserId(String userId);
	
	public abstract Integer getTimeShift();
	public abstract void setTimeShift(Integer timeShift);
	public abstract void setTimeShift(int timeShift);
	
	public abstract Visibility getVisibility();
	public abstract void setVisibility(Visibility visibility);
	
	public abstract UserStatus getAgents();
	public abstract void setAgents(UserStatus agents);
	
	public abstract UserStatus getClients();
	public abstract void setClients(UserStatus clients);
	
	public abstract MessageText getMessageText();
	public abstract void setMessageText(MessageText messageText);
	
	public abstract Integer getEventId();
	public abstract void setEventId(Integer eventId);
	public abstract void setEventId(int eventId);
	
	/**
	 * No factory fills this value; callers set it with setEventAttributes.
	 */
	public abstract KeyValueCollection getEventAttributes();
	public abstract void setEventAttributes(KeyValueCollection eventAttributes);
	

	private static class Data extends ReenterInfo implements DataSupport, BasicChatMessage {
		private Map attributes = new DeepHashMap();
		
		private Map compounds = new DeepHashMap();

		private static Map compoundData = null;
		
	    private static Map attrDescriptions = null;
	    
	    private static Map tagMapping = null;
	    
	    private static MetaData metaData;
	    
	    static {
	    	// The compound and tag maps are created here because MessageText is kept as a nested
	    	// compound rather than a plain attribute.
	    	tagMapping = new HashMap();
	    
	    	
	    	compoundData  = new DeepHashMap();
	    	// Keyed by the same name the MessageText getter and setter use in the compounds map,
	    	// so the metadata and the storage agree.
	    	compoundData.put("MessageText", MessageText.class);
	    	 
	    	// The mapping is entered both ways, msgText to MessageText and MessageText to msgText,
	    	// so a lookup works from either the wire tag or the property name.
	    	tagMapping.put("msgText", "MessageText");
	    	 
	    	tagMapping.put("MessageText", "msgText");
	    	
	    	attrDescriptions = new HashMap();
	    	
		    AttributeDescription propKey = new AttributeDescription("userId","UserId", String.class, null,null, false, false);
		    
	    	attrDescriptions.put("userId", propKey);
	    	
	    	attrDescriptions.put("UserId", propKey);
	    	
	    	
		    { 
		    	propKey = new AttributeDescription("timeShift","TimeShift", Integer.class, null,null, false, false);	
	    	} 
	    	{ 
		    	attrDescriptions.put("timeShift", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("TimeShift", propKey);
	    	}
	    	
	    	
		    { 
		    		// Enum-valued fields use a CodecAttributeDescription with XmlEnumCodec instead
		    		// of a plain AttributeDescription. Agents and Clients below follow the same
		    		// pattern and share the UserStatus type.
		    		propKey = new CodecAttributeDescription(XmlEnumCodec.class, "visibility","Visibility", Visibility.class, Visibility.class,"Visibility", false, false, false);
	    	} 
	    	{ 
		    	attrDescriptions.put("visibility", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("Visibility", propKey);
	    	}
	    	
	    	
		    { 
		    		propKey = new CodecAttributeDescription(XmlEnumCodec.class, "agents","Agents", UserStatus.class, UserStatus.class,"Agents", false, false, false);
	    	} 
	    	{ 
		    	attrDescriptions.put("agents", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("Agents", propKey);
	    	}
	    	
	    	
		    { 
		    		propKey = new CodecAttributeDescription(XmlEnumCodec.class, "clients","Clients", UserStatus.class, UserStatus.class,"Clients", false, false, false);
	    	} 
	    	{ 
		    	attrDescriptions.put("clients", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("Clients", propKey);
	    	}
	    	
	    	
		    
		    { 
		    	// MessageText has no entry in attrDescriptions, because it is described through
		    	// compoundData instead.
		    	propKey = new AttributeDescription("eventId","EventId", Integer.class, null,null, false, false);	
	    	} 
	    	{ 
		    	attrDescriptions.put("eventId", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("EventId", propKey);
	    	}
	    	
	    	
		    { 
		    		// Event attributes use XmlKeyValueCodec and pass null in the slot where the
		    		// enum entries repeat their class.
		    		propKey = new CodecAttributeDescription(XmlKeyValueCodec.class, "eventAttributes","EventAttributes", KeyValueCollection.class, null,"EventAttributes", false, false, false);
	    	} 
	    	{ 
		    	attrDescriptions.put("eventAttributes", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("EventAttributes", propKey);
	    	}
	    	
	    	

	    	// Built after every map above is filled, so MetaData receives the complete tables.
	    	metaData = new MetaData("reenter", "ReenterInfo", compoundData, attrDescriptions, tagMapping);
	    	
	    }
	    
	    private final CodecLazyParser lazyParser;
	    
	    private Data() {
	    	lazyParser = new CodecLazyParser(this);
    		
    		// Every new instance, including the one made inside createClone, starts with EventId 0
    		// rather than unset, so getEventId returns 0 instead of null until it is changed.
    		setEventId(0);
	    	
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
	     * The fresh Data already holds EventId 0 when parseAll runs on this object's parser and
	     * the attributes and compounds are copied across. The sample argument is ignored.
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
	    
	    
    	
    	public String getUserId() {
    	  	Object objValue = attributes.get("UserId");
	  		return (String) objValue;
    	}
    	
    	public void setUserId(String userId) {
	  		attributes.put("UserId", userId);
    	}
    	
    	
    	
    	public Integer getTimeShift() {
    	  	Object objValue = attributes.get("TimeShift");
	  		return (Integer) objValue;
    	}
    	public void setTimeShift(Integer timeShift) {
	  		attributes.put("TimeShift", timeShift);
    	}
    	public void setTimeShift(int timeShift) {
	  		attributes.put("TimeShift", timeShift);
    	}
    	
    	
    	
    	
    	/**
    	 * The enum getters cast whatever object sits in the attributes map, so a value of another
    	 * type stored through attributes() makes them throw ClassCastException.
    	 */
    	public Visibility getVisibility() {
    	  	Object objValue = attributes.get("Visibility");
	  		return (Visibility) objValue;
    	}
    	
    	public void setVisibility(Visibility visibility) {
	  		attributes.put("Visibility", visibility);
    	}
    	
    	
    	public UserStatus getAgents() {
    	  	Object objValue = attributes.get("Agents");
	  		return (UserStatus) objValue;
    	}
    	
    	public void setAgents(UserStatus agents) {
	  		attributes.put("Agents", agents);
    	}
    	
    	
    	public UserStatus getClients() {
    	  	Object objValue = attributes.get("Clients");
	  		return (UserStatus) objValue;
    	}
    	
    	public void setClients(UserStatus clients) {
	  		attributes.put("Clients", clients);
    	}
    	
    	
    	
    	
    	
    	
    	/**
    	 * Reads from compounds rather than attributes, matching the compoundData entry. A missing
    	 * nested message gives null.
    	 */
    	public MessageText getMessageText() {
   			Object objValue = compounds.get("MessageText");
    		return (MessageText) objValue;
    	}
    	
    	public void setMessageText(MessageText messageText) {
  			compounds.put("MessageText", messageText);
    	}
    	
    	
    	public Integer getEventId() {
    	  	Object objValue = attributes.get("EventId");
	  		return (Integer) objValue;
    	}
    	public void setEventId(Integer eventId) {
	  		attributes.put("EventId", eventId);
    	}
    	public void setEventId(int eventId) {
	  		attributes.put("EventId", eventId);
    	}
    	
    	
    	public KeyValueCollection getEventAttributes() {
    	  	Object objValue = attributes.get("EventAttributes");
	  		return (KeyValueCollection) objValue;
    	}
    	
    	public void setEventAttributes(KeyValueCollection eventAttributes) {
	  		attributes.put("EventAttributes", eventAttributes);
    	}
    	
    	
    	public String toString(boolean hideAllowed, boolean truncateLargeData) {
		  	return com.seldetia.platform.commons.protocol.runtime.ToStringHelper.toString(this, hideAllowed, truncateLargeData);
	    }
    	
    }
}
