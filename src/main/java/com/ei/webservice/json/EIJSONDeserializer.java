package com.ei.webservice.json;

import java.lang.reflect.Type;

import unnamed.JsonNode;
import unnamed.JsonPrimitiveNode;
import unnamed.JsonReadException;
import unnamed.JsonValueDeserializer;
import unnamed.JsonValueSerializer;
import unnamed.DateValue;
import unnamed.Decimal;
import unnamed.Money;

/**
 * Holds JSON adapters for date, decimal, money and integer values. Every deserializer expects a
 * primitive node.
 */
public final class EIJSONDeserializer {
	public static class DateJSONDeserializer implements JsonValueDeserializer,
			JsonValueSerializer {

		@Override
		public final JsonNode serialize(Object value) {
			DateValue src = (DateValue) value;
			// Dates are written as a fixed 14-digit string (year down to seconds, no separators).
			return new JsonPrimitiveNode(src.format("yyyyMMddHHmmss"));
		}

		@Override
		public final Object deserialize(JsonNode json, Type typeofT) throws JsonReadException {
			// The primitive's string is handed to DateValue.parse as it is.
			return DateValue.parse(json.asPrimitive().asString());
		}
	}

	public static class EIDecimalDeserializer implements
			JsonValueDeserializer, JsonValueSerializer {

		@Override
		public final JsonNode serialize(Object value) {
			Decimal src = (Decimal) value;
			return new JsonPrimitiveNode(src.getBigDecimal());
		}

		@Override
		public final Object deserialize(JsonNode json, Type typeofT) throws JsonReadException {
			return new Decimal(json.asPrimitive().asBigDecimal());
		}
	}

	public static class EIAmountJSONDeserializer implements
			JsonValueDeserializer, JsonValueSerializer {

		@Override
		public final JsonNode serialize(Object value) {
			Money src = (Money) value;
			return new JsonPrimitiveNode(Money.WEBSERVICE_AMOUNT_FORMATTER.format(src));
		}

		@Override
		public final Object deserialize(JsonNode json, Type typeofT) throws JsonReadException {
			return Money.parse(json.asPrimitive().asString());
		}
	}

	public static class IntegerJSONDeserializer implements JsonValueDeserializer {

		@Override
		public final Object deserialize(JsonNode json, Type t) throws JsonReadException {
			// Parses the string form, so a quoted number is accepted. Integer.valueOf throws
			// NumberFormatException for anything but a plain int, such as "1.5" or a value over
			// 2147483647.
			return Integer.valueOf(json.asPrimitive().asString());
		}
	}
}
