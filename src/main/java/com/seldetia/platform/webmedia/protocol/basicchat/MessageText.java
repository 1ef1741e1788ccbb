/*
 * Defines a chat message value with four fields: message check, message type, treat-as mode and
 * text. The fields live in a string-keyed attribute map inside the private Data subclass, which
 * every create method returns. Each getter and setter reads or writes that map under the
 * capitalized property name. A static MetaData, built once when the class loads, describes the
 * same fields under both wire and property names. A new instance starts with MsgCheck None, and
 * cloning copies both maps into a fresh instance.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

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
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlEnumCodecNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MessageText extends CompoundValue {

	/**
	 * Returns an instance holding only the constructor default: MsgCheck is None, and the other
	 * getters return null because nothing is stored under their keys.
	 */
	public static MessageText create() {
		return new Data();
	}

	/**
	 * Only Text is stored here, so MsgCheck keeps the None default set by the Data constructor.
	 */
	public static MessageText create(String text) {
		Data res = new Data();
		res.setText(text);
		return res;
	}

	/**
	 * MsgCheck is not passed, so it keeps the None value the constructor stored.
	 */
	public static MessageText create(String messageType,
			TreatAs treatAs, String text) {
		Data res = new Data();
		res.setMessageType(messageType);
		res.setTreatAs(treatAs);
		res.setText(text);
		return res;
	}

	/**
	 * This is the only factory that replaces the None default of MsgCheck, because setMsgCheck
	 * runs after the constructor has stored None.
	 */
	public static MessageText create(MsgCheck msgCheck,
			String messageType, TreatAs treatAs, String text) {
		Data res = new Data();
		res.setMsgCheck(msgCheck);
		res.setMessageType(messageType);
		res.setTreatAs(treatAs);
		res.setText(text);
		return res;
	}

	public abstract MsgCheck getMsgCheck();

	public abstract void setMsgCheck(MsgCheck msgCheck);

	public abstract String getMessageType();

	public abstract void setMessageType(String messageType);

	public abstract TreatAs getTreatAs();

	public abstract void setTreatAs(TreatAs treatAs);

	public abstract String getText();

	public abstract void setText(String text);

	/**
	 * Sole concrete implementation; its constructor is private, so instances come only from the
	 * create methods and createClone.
	 */
	private static class Data extends MessageText implements DataSupport,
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
		 * Runs parseAll on this instance's lazy parser before the copy, then copies both maps into
		 * a new Data whose constructor has already put MsgCheck None in its attributes. The clone
		 * keeps its own lazy parser built around itself rather than sharing this one.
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
		 * Scalar fields are keyed here by property name, for example "Text"; no setter in this
		 * class writes to compounds.
		 */
		private Map attributes = new DeepHashMap();
		private Map compounds = new DeepHashMap();
		/**
		 * Shared by every instance and assigned once in the static block below. compoundData is
		 * declared before that block, so its null initializer runs first and MetaData receives
		 * null compound data.
		 */
		private static MetaData metaData;
		private static Map compoundData = null;
		private final CodecLazyParser lazyParser;

		public CodecLazyParser getLazyParser() {
			return lazyParser;
		}

		/**
		 * The parser is built around this instance before any field is set. The MsgCheck default
		 * means getMsgCheck does not return null on a fresh instance.
		 */
		private Data() {
			lazyParser = new CodecLazyParser(this);
			setMsgCheck(MsgCheck.None);
		}

		private final ProtocolDescription protocolDescription = BasicChatProtocolFactory.PROTOCOL_DESCRIPTION;

		public ProtocolDescription getProtocolDescription() {
			return protocolDescription;
		}

		static {

			// Each field's description is put under two keys, the wire name such as "msgType" and
			// the property name such as "MessageType", so a lookup by either name reaches the same
			// object. tagMapping stays null because no nested compounds are declared.
			Map attrDescriptions = null;
			Map tagMapping = null;
			attrDescriptions = new HashMap();

			{
				// MsgCheck and TreatAs get codec-backed descriptions naming their enum classes,
				// with XmlEnumCodecNotNull for MsgCheck and XmlEnumCodec for TreatAs; the two
				// String fields use a plain AttributeDescription.
				AttributeDescription propKey = new com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription(
						XmlEnumCodecNotNull.class, "msgCheck", "MsgCheck",
						MsgCheck.class, MsgCheck.class, "MsgCheck", false,
						false, false);
				attrDescriptions.put("msgCheck", propKey);
				attrDescriptions.put("MsgCheck", propKey);
			}
			{
				AttributeDescription propKey = new AttributeDescription(
						"msgType", "MessageType", String.class, null, null,
						false, false);
				attrDescriptions.put("msgType", propKey);
				attrDescriptions.put("MessageType", propKey);
			}
			{
				AttributeDescription propKey = new com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription(
						XmlEnumCodec.class, "treatAs", "TreatAs", TreatAs.class,
						TreatAs.class, "TreatAs", false, false, false);
				attrDescriptions.put("treatAs", propKey);
				attrDescriptions.put("TreatAs", propKey);
			}
			{
				AttributeDescription propKey = new AttributeDescription("text",
						"Text", String.class, null, null, false, false);
				attrDescriptions.put("text", propKey);
				attrDescriptions.put("Text", propKey);
			}
			metaData = new MetaData("msgText", "MessageText", compoundData,
					attrDescriptions, tagMapping);
		}

		/**
		 * Accessor keys must match the property names registered in the static block; a value of
		 * another type stored under the same key makes the cast throw ClassCastException.
		 */
		@Override
		public MsgCheck getMsgCheck() {
			Object objValue = attributes.get("MsgCheck");
			return (MsgCheck) objValue;
		}

		@Override
		public void setMsgCheck(MsgCheck msgCheck) {
			attributes.put("MsgCheck", msgCheck);
		}

		@Override
		public String getMessageType() {
			Object objValue = attributes.get("MessageType");
			return (String) objValue;
		}

		@Override
		public void setMessageType(String messageType) {
			attributes.put("MessageType", messageType);
		}

		@Override
		public TreatAs getTreatAs() {
			Object objValue = attributes.get("TreatAs");
			return (TreatAs) objValue;
		}

		@Override
		public void setTreatAs(TreatAs treatAs) {
			attributes.put("TreatAs", treatAs);
		}

		@Override
		public String getText() {
			Object objValue = attributes.get("Text");
			return (String) objValue;
		}

		@Override
		public void setText(String text) {
			attributes.put("Text", text);
		}

		public String toString(final boolean hideAllowed,
				final boolean truncateLargeData) {
			return ToStringHelper.toString(this, hideAllowed,
					truncateLargeData);
		}
	};

}
