package unnamed;

import com.ei.webservice.json.EIJSONDeserializer;
import com.google.gson.DefaultDateTypeAdapter;
import com.google.gson.internal.bind.TreeTypeAdapter;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton class used to get or create the application's shared JSON parser instance ({@link acc}).
 */
public final class GsonProvider {

    /**
     * Built on the first getGson call and reused afterwards.
     */
    private static acc gson = null;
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

    public static acc getGson() {
        if (gson == null) {
            acd builder = new acd();

            Iterator<Map.Entry<Type, Object>> iterator = typeAdapters.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Type, Object> entry = iterator.next();

                Type key = entry.getKey();
                Object adapter = entry.getValue();

                // Adapters that are none of these four types are not added to the builder.
                boolean isTypeAdapter = adapter instanceof acn || adapter instanceof acg || adapter instanceof ace || adapter instanceof acq;
                acx.a(isTypeAdapter);

                if (adapter instanceof ace) {
                    builder.d.put(key, (ace) adapter);
                }
                if (adapter instanceof acn || adapter instanceof acg) {
                    adr typeToken = adr.a(key);
                    builder.e.add(new TreeTypeAdapter.SingleTypeFactory(adapter, typeToken, typeToken.b == typeToken.a));
                }
                if (adapter instanceof acq) {
                    builder.e.add(adp.a(adr.a(key), (acq) adapter));
                }
            }

            builder.m = false;
            List<acr> aFactories = new ArrayList<>();
            aFactories.addAll(builder.e);
            // After reversal, factories added to builder.e later come first. builder.f's factories
            // follow them.
            Collections.reverse(aFactories);
            aFactories.addAll(builder.f);

            String datePattern = builder.h;
            int dateStyle = builder.i;
            int timeStyle = builder.j;
            // A blank or whitespace-only pattern counts as no pattern. Date adapters are then
            // added only when neither style is 2.
            boolean hasPattern = datePattern != null && !"".equals(datePattern.trim());
            if (hasPattern) {
                // One adapter instance is shared by Date, Timestamp and java.sql.Date, appended
                // after all other factories.
                DefaultDateTypeAdapter dateTypeAdapter = new DefaultDateTypeAdapter(datePattern);
                aFactories.add(TreeTypeAdapter.a(adr.a(Date.class), dateTypeAdapter));
                aFactories.add(TreeTypeAdapter.a(adr.a(Timestamp.class), dateTypeAdapter));
                aFactories.add(TreeTypeAdapter.a(adr.a(java.sql.Date.class), dateTypeAdapter));
            } else if (dateStyle != 2 && timeStyle != 2) {
                DefaultDateTypeAdapter dateTypeAdapter = new DefaultDateTypeAdapter(dateStyle, timeStyle);
                aFactories.add(TreeTypeAdapter.a(adr.a(Date.class), dateTypeAdapter));
                aFactories.add(TreeTypeAdapter.a(adr.a(Timestamp.class), dateTypeAdapter));
                aFactories.add(TreeTypeAdapter.a(adr.a(java.sql.Date.class), dateTypeAdapter));
            }

            gson = new acc(builder.a, builder.c, builder.d, builder.g, builder.k, builder.o, builder.m, builder.n, builder.p, builder.l, builder.b,
                aFactories);

        }
        return gson;
    }
}
