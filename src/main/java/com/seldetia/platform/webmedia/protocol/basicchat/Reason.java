/*
 * Defines the Reason compound value, a code and text pair. The static factories are the way to get
 * one, and they return a private Data subclass. Data keeps its values in a per-instance attributes
 * map keyed by the capitalised property names. A static block builds one MetaData shared by every
 * instance, with each attribute described under both its lowercase and its capitalised name. Lazy
 * parsing, cloning and string rendering are handed to CodecLazyParser, DeepHashMap and
 * ToStringHelper from the commons runtime.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecLazyParser;
import com.seldetia.platform.commons.protocol.runtime.CompoundValue;
import com.seldetia.platform.commons.protocol.runtime.DataSupport;
import com.seldetia.platform.commons.protocol.runtime.MetaData;
import com.seldetia.platform.commons.util.DeepHashMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Reason extends CompoundValue{

	
	public static Reason create() {
		return new Data();
	}
	

	/**
	 * Runs both setters on a fresh Data, so the result carries these two attribute values and
	 * nothing else.
	 */
	public static Reason create(Integer code, String text) {
		Data res = new Data();
		res.setCode(code);
		res.setText(text);
		return res;
	}
	

	/**
	 * Leaves Text unset, so getText on the result returns null until setText is called.
	 */
	public static Reason create(Integer code) {
		Data res = new Data();
		res.setCode(code);
		return res;
	}
	
	
	public abstract Integer getCode();
	public abstract void setCode(Integer code);
	public abstract void setCode(int code);
	
	public abstract String getText();
	public abstract void setText(String text);
	

	/**
	 * The factories above are what construct this class, since its constructor is private.
	 */
	private static class Data extends Reason implements DataSupport, BasicChatMessage {
		private Map attributes = new DeepHashMap();
		
		private Map compounds = new DeepHashMap();

		private static Map compoundData = null;
		
	    private static Map attrDescriptions = null;
	    
	    private static Map tagMapping = null;
	    
	    private static MetaData metaData;
	    
	    static {
	    	// Runs once, when Data is first initialised. Each description is stored under two
	    	// keys, the wire name and the property name, and both point to the same object, so
	    	// either spelling finds it.
	    	attrDescriptions = new HashMap();
	    	
		    AttributeDescription propKey = new AttributeDescription("code","Code", Integer.class, null,null, false, false);
		    
	    	attrDescriptions.put("code", propKey);
	    	
	    	attrDescriptions.put("Code", propKey);
	    	
	    	
		    { 
		    	propKey = new AttributeDescription("text","Text", String.class, null,null, false, false);	
	    	} 
	    	{ 
		    	attrDescriptions.put("text", propKey);
	    	}
	    	{ 
		    	attrDescriptions.put("Text", propKey);
	    	}
	    	
	    	

	    	// compoundData and tagMapping are still null here, because nothing in this block
	    	// assigns them.
	    	metaData = new MetaData("reason", "Reason", compoundData, attrDescriptions, tagMapping);
	    	
	    }
	    
	    private final CodecLazyParser lazyParser;
	    
	    private Data() {
	    	// Each instance gets its own parser, constructed with that instance.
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
	     * Creates an empty Data, then calls parseAll on this object's parser before copying both
	     * maps into the clone, so the copy is taken after that parsing step. The sample argument
	     * is not read.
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
	    
	    
    	
    	/**
    	 * Reads the value under the capitalised key. It returns null when the value is unset. It
    	 * throws ClassCastException if something other than an Integer was put there through
    	 * attributes().
    	 */
    	public Integer getCode() {
    	  	Object objValue = attributes.get("Code");
	  		return (Integer) objValue;
    	}
    	public void setCode(Integer code) {
	  		attributes.put("Code", code);
    	}
    	/**
    	 * The int overload autoboxes, so setCode(5) and setCode(Integer.valueOf(5)) store the same
    	 * value.
    	 */
    	public void setCode(int code) {
	  		attributes.put("Code", code);
    	}
    	
    	
    	
    	
    	
    	
    	public String getText() {
    	  	Object objValue = attributes.get("Text");
	  		return (String) objValue;
    	}
    	
    	public void setText(String text) {
	  		attributes.put("Text", text);
    	}
    	
    	
    	/**
    	 * All formatting, including what the two flags do, is left to ToStringHelper.
    	 */
    	public String toString(boolean hideAllowed, boolean truncateLargeData) {
		  	return com.seldetia.platform.commons.protocol.runtime.ToStringHelper.toString(this, hideAllowed, truncateLargeData);
	    }
    	
    }
}
