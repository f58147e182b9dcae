/*
 * Gson adapters that convert the app's DateValue, Decimal and Money values to and from JSON
 * primitives, plus a read-only adapter for integers. Each nested class stands alone. Every
 * serialize casts its value to the one type it handles, so registering an adapter for another type
 * throws ClassCastException. Every deserialize calls getAsJsonPrimitive, which Gson rejects with
 * an exception for objects and arrays.
 */
package com.ei.webservice.json;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import unnamed.DateValue;
import unnamed.Decimal;
import unnamed.Money;

public final class EIJSONDeserializer {
	public static class DateJSONDeserializer implements JsonDeserializer<Object>,
			JsonSerializer<Object> {

		@Override
		public final JsonElement serialize(Object value, Type typeOfSrc, JsonSerializationContext context) {
			DateValue src = (DateValue) value;
			// The date is written as one string built from the pattern yyyyMMddHHmmss, and
			// deserialize hands the incoming string to DateValue.parse.
			return new JsonPrimitive(src.format("yyyyMMddHHmmss"));
		}

		@Override
		public final Object deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
			return DateValue.parse(json.getAsJsonPrimitive().getAsString());
		}
	}

	public static class EIDecimalDeserializer implements
			JsonDeserializer<Object>, JsonSerializer<Object> {

		@Override
		public final JsonElement serialize(Object value, Type typeOfSrc, JsonSerializationContext context) {
			Decimal src = (Decimal) value;
			// The value is written as a JSON number straight from the BigDecimal and read back
			// with getAsBigDecimal, so its digits never pass through a double.
			return new JsonPrimitive(src.getBigDecimal());
		}

		@Override
		public final Object deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
			return new Decimal(json.getAsJsonPrimitive().getAsBigDecimal());
		}
	}

	public static class EIAmountJSONDeserializer implements
			JsonDeserializer<Object>, JsonSerializer<Object> {

		@Override
		public final JsonElement serialize(Object value, Type typeOfSrc, JsonSerializationContext context) {
			Money src = (Money) value;
			return new JsonPrimitive(Money.WEBSERVICE_AMOUNT_FORMATTER.format(src));
		}

		@Override
		public final Object deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
			return Money.parse(json.getAsJsonPrimitive().getAsString());
		}
	}

	public static class IntegerJSONDeserializer implements JsonDeserializer<Object> {

		@Override
		public final Object deserialize(JsonElement json, Type t, JsonDeserializationContext context) throws JsonParseException {
			// Reading the value as a string first accepts both 42 and "42"; a value such as 1.5
			// makes Integer.valueOf throw NumberFormatException.
			return Integer.valueOf(json.getAsJsonPrimitive().getAsString());
		}
	}
}
