package unnamed;

import com.ei.webservice.json.EIJSONDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Singleton class used to get or create the application's shared JSON parser instance ({@link Gson}).
 */
public final class GsonProvider {

    /**
     * Built on the first getGson call and reused afterwards.
     */
    private static Gson gson = null;
    /**
     * LinkedHashMap keeps the registration order used in getGson.
     */
    private static final Map<Type, Object> typeAdapters = new LinkedHashMap<>();

    static {
        typeAdapters.clear();
        typeAdapters.put(Money.class, new EIJSONDeserializer.EIAmountJSONDeserializer());
        typeAdapters.put(DateValue.class, new EIJSONDeserializer.DateJSONDeserializer());
        typeAdapters.put(Integer.class, new EIJSONDeserializer.IntegerJSONDeserializer());
        typeAdapters.put(Decimal.class, new EIJSONDeserializer.EIDecimalDeserializer());
    }

    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();

            Iterator<Map.Entry<Type, Object>> iterator = typeAdapters.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Type, Object> entry = iterator.next();

                Type key = entry.getKey();
                Object adapter = entry.getValue();

                // The builder accepts JsonSerializer, JsonDeserializer, InstanceCreator and
                // TypeAdapter instances and rejects any other adapter.
                builder.registerTypeAdapter(key, adapter);
            }

            // HTML characters are written as they are.
            builder.disableHtmlEscaping();
            gson = builder.create();

        }
        return gson;
    }
}
