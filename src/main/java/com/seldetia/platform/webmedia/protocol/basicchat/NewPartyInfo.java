/*
 * Defines a payload in which scalar fields (user id, time shift, visibility, user data, event id
 * and event attributes) go into an attribute map. The nested UserInfo and MessageText values go
 * into a separate compounds map, and both maps sit inside the private Data subclass that the
 * create methods return. A static MetaData, built once when the class loads, describes the scalar
 * fields under wire and property names, lists the two compound classes and maps their tags both
 * ways. Fresh instances carry EventId 0.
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
import com.seldetia.platform.commons.protocol.runtime.ToStringHelper;
import com.seldetia.platform.commons.util.DeepHashMap;
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlEnumCodec;
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlKeyValueCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NewPartyInfo extends CompoundValue {

	/**
	 * Returns an instance holding only the EventId 0 stored by the constructor.
	 */
	public static NewPartyInfo create() {
		return new Data();
	}

	/**
	 * Leaves EventId at the constructor's 0; event attributes are not a parameter here and can
	 * only be set afterwards through setEventAttributes.
	 */
	public static NewPartyInfo create(String userId,
			Integer timeShift, Visibility visibility,
			KeyValueCollection userData, UserInfo userInfo,
			MessageText messageText) {
		Data res = new Data();
		res.setUserId(userId);
		res.setTimeShift(timeShift);
		res.setVisibility(visibility);
		res.setUserData(userData);
		res.setUserInfo(userInfo);
		res.setMessageText(messageText);
		return res;
	}

	/**
	 * setEventId(Integer) runs after the constructor, so the passed value replaces the 0 default.
	 */
	public static NewPartyInfo create(String userId,
			Integer timeShift, Visibility visibility,
			KeyValueCollection userData, UserInfo userInfo,
			MessageText messageText, Integer eventId) {
		Data res = new Data();
		res.setUserId(userId);
		res.setTimeShift(timeShift);
		res.setVisibility(visibility);
		res.setUserData(userData);
		res.setUserInfo(userInfo);
		res.setMessageText(messageText);
		res.setEventId(eventId);
		return res;
	}

	public abstract String getUserId();

	public abstract void setUserId(String userId);

	public abstract Integer getTimeShift();

	public abstract void setTimeShift(Integer timeShift);

	/**
	 * The int overload is chosen for primitive arguments and literals. Both overloads write the
	 * same key, so getTimeShift reads either one back as an Integer.
	 */
	public abstract void setTimeShift(int timeShift);

	public abstract Visibility getVisibility();

	public abstract void setVisibility(Visibility visibility);

	public abstract KeyValueCollection getUserData();

	public abstract void setUserData(KeyValueCollection userData);

	public abstract UserInfo getUserInfo();

	public abstract void setUserInfo(UserInfo userInfo);

	public abstract MessageText getMessageText();

	public abstract void setMessageText(MessageText messageText);

	public abstract Integer getEventId();

	public abstract void setEventId(Integer eventId);

	public abstract void setEventId(int eventId);

	public abstract KeyValueCollection getEventAttributes();

	public abstract void setEventAttributes(
			KeyValueCollection eventAttributes);

	/**
	 * Private implementation; instances come only from the create methods and createClone.
	 */
	private static class Data extends NewPartyInfo implements DataSupport,
      BasicChatMessage {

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
		 * parseAll runs on this instance's lazy parser before both maps are copied into a new
		 * Data. That new Data already holds EventId 0 from its constructor and keeps its own lazy
		 * parser rather than sharing this one.
		 */
		public DataSupport createClone(final DataSupport sample) {
			Data clone = new Data();
			lazyParser.parseAll();
			((DeepHashMap) clone.attributes).putAbsolutlyAll(attributes);
			((DeepHashMap) clone.compounds).putAbsolutlyAll(compounds);
			return clone;
		}

		private List packagers = null;

		public List getCustomPackagers() {
			return packagers;
		}

		/**
		 * Scalars are keyed by property name such as "UserId". The compounds map holds UserInfo
		 * and MessageText under keys that match the compoundData entries registered below.
		 */
		private Map attributes = new DeepHashMap();
		private Map compounds = new DeepHashMap();
		private static MetaData metaData;
		/**
		 * The null initializer of compoundData comes before the static block in the source, so it
		 * runs first and the DeepHashMap assigned in that block is what MetaData receives. Moving
		 * this declaration below the block would reset the map to null.
		 */
		private static Map compoundData = null;
		private final CodecLazyParser lazyParser;

		public CodecLazyParser getLazyParser() {
			return lazyParser;
		}

		private Data() {
			lazyParser = new CodecLazyParser(this);
			// Calls the int overload, storing Integer 0, so getEventId returns 0 rather than null
			// on a fresh instance.
			setEventId(0);
		}

		private final ProtocolDescription protocolDescription = BasicChatProtocolFactory.PROTOCOL_DESCRIPTION;

		public ProtocolDescription getProtocolDescription() {
			return protocolDescription;
		}

		static {

			Map attrDescriptions = null;
			Map tagMapping = null;
			// tagMapping links each compound's wire tag and property name in both directions, for
			// example "msgText" to "MessageText" and "MessageText" back to "msgText".
			tagMapping = new HashMap();
			{
				// compoundData is created inside the first compound block, so the MessageText put
				// that follows relies on this block running first.
				compoundData = new DeepHashMap();
				compoundData.put("UserInfo", UserInfo.class);
				tagMapping.put("userInfo", "UserInfo");
				tagMapping.put("UserInfo", "userInfo");
			}
			{
				compoundData.put("MessageText", MessageText.class);
				tagMapping.put("msgText", "MessageText");
				tagMapping.put("MessageText", "msgText");
			}
			attrDescriptions = new HashMap();

			{
				// Each scalar description is registered under its wire name and property name,
				// both pointing to one object. Visibility uses an enum codec, and the two
				// KeyValueCollection fields use XmlKeyValueCodec.
				AttributeDescription propKey = new AttributeDescription(
						"userId", "UserId", String.class, null, null, false,
						false);
				attrDescriptions.put("userId", propKey);
				attrDescriptions.put("UserId", propKey);
			}
			{
				AttributeDescription propKey = new AttributeDescription(
						"timeShift", "TimeShift", Integer.class, null, null,
						false, false);
				attrDescriptions.put("timeShift", propKey);
				attrDescriptions.put("TimeShift", propKey);
			}
			{
				AttributeDescription propKey = new com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription(
						XmlEnumCodec.class, "visibility", "Visibility",
						Visibility.class, Visibility.class, "Visibility",
						false, false, false);
				attrDescriptions.put("visibility", propKey);
				attrDescriptions.put("Visibility", propKey);
			}
			{
				AttributeDescription propKey = new com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription(
						XmlKeyValueCodec.class, "userData", "UserData",
						KeyValueCollection.class, null, "UserData", false,
						false, false);
				attrDescriptions.put("userData", propKey);
				attrDescriptions.put("UserData", propKey);
			}
			{
				AttributeDescription propKey = new AttributeDescription(
						"eventId", "EventId", Integer.class, null, null, false,
						false);
				attrDescriptions.put("eventId", propKey);
				attrDescriptions.put("EventId", propKey);
			}
			{
				AttributeDescription propKey = new com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription(
						XmlKeyValueCodec.class, "eventAttributes",
						"EventAttributes", KeyValueCollection.class, null,
						"EventAttributes", false, false, false);
				attrDescriptions.put("eventAttributes", propKey);
				attrDescriptions.put("EventAttributes", propKey);
			}
			// The wire name "newParty" and property name "NewPartyInfo" identify this compound;
			// getMetaData returns this same object for every instance.
			metaData = new MetaData("newParty", "NewPartyInfo", compoundData,
					attrDescriptions, tagMapping);
		}

		@Override
		public String getUserId() {
			Object objValue = attributes.get("UserId");
			return (String) objValue;
		}

		@Override
		public void setUserId(String userId) {
			attributes.put("UserId", userId);
		}

		@Override
		public Integer getTimeShift() {
			Object objValue = attributes.get("TimeShift");
			return (Integer) objValue;
		}

		@Override
		public void setTimeShift(Integer timeShift) {
			attributes.put("TimeShift", timeShift);
		}

		public void setTimeShift(int timeShift) {
			attributes.put("TimeShift", timeShift);
		}

		@Override
		public Visibility getVisibility() {
			Object objValue = attributes.get("Visibility");
			return (Visibility) objValue;
		}

		@Override
		public void setVisibility(Visibility visibility) {
			attributes.put("Visibility", visibility);
		}

		@Override
		public KeyValueCollection getUserData() {
			Object objValue = attributes.get("UserData");
			return (KeyValueCollection) objValue;
		}

		@Override
		public void setUserData(KeyValueCollection userData) {
			attributes.put("UserData", userData);
		}

		/**
		 * Compound accessors use the compounds map rather than attributes, so UserInfo and
		 * MessageText never appear among the scalar attributes.
		 */
		@Override
		public UserInfo getUserInfo() {
			Object objValue = compounds.get("UserInfo");
			return (UserInfo) objValue;
		}

		@Override
		public void setUserInfo(UserInfo userInfo) {
			compounds.put("UserInfo", userInfo);
		}

		@Override
		public MessageText getMessageText() {
			Object objValue = compounds.get("MessageText");
			return (MessageText) objValue;
		}

		@Override
		public void setMessageText(MessageText messageText) {
			compounds.put("MessageText", messageText);
		}

		@Override
		public Integer getEventId() {
			Object objValue = attributes.get("EventId");
			return (Integer) objValue;
		}

		@Override
		public void setEventId(Integer eventId) {
			attributes.put("EventId", eventId);
		}

		/**
		 * Like the int overload of setTimeShift, the value is autoboxed and stored under the same
		 * key that setEventId(Integer) uses.
		 */
		public void setEventId(int eventId) {
			attributes.put("EventId", eventId);
		}

		@Override
		public KeyValueCollection getEventAttributes() {
			Object objValue = attributes.get("EventAttributes");
			return (KeyValueCollection) objValue;
		}

		@Override
		public void setEventAttributes(
				KeyValueCollection eventAttributes) {
			attributes.put("EventAttributes", eventAttributes);
		}

		/**
		 * Delegates formatting to ToStringHelper, passing both flags through unchanged.
		 */
		public String toString(final boolean hideAllowed,
				final boolean truncateLargeData) {
			return ToStringHelper.toString(this, hideAllowed,
					truncateLargeData);
		}
	};

}
