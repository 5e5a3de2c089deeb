/*
 * Converts BcCode objects to and from JSON with Gson's streaming reader and writer, keying each
 * field by a numeric id that is passed to a FieldNameWriter on output and returned by a
 * FieldNameReader on input. The Gson instance and both field-name helpers come in through the
 * constructor, and write and read share them. The two methods must use the same ids for a round
 * trip to restore the same fields.
 */
package com.elnolix.cloudlibrary.bean;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import jsonadapter.runtime.support.DetailsAdapterContract;
import jsonadapter.runtime.support.FieldNameReader;
import jsonadapter.runtime.support.FieldNameWriter;
import jsonadapter.runtime.support.GsonAdapters;

public final class BcCodeTypeAdapter extends TypeAdapter
        implements DetailsAdapterContract {
    private Gson gson;
    private FieldNameReader fieldNameReader;
    private FieldNameWriter fieldNameWriter;

    public BcCodeTypeAdapter(
            Gson gson, FieldNameReader fieldNameReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldNameReader = fieldNameReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    // Field names are written and read as numeric ids: 131 is MAC, 21 is BC.
    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        // A null BcCode becomes a JSON null, which read turns back into null.
        if (object == null) {
            out.nullValue();
            return;
        }
        BcCode value = (BcCode) object;
        final Gson gson = this.gson;
        final FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        out.beginObject();
        // Null fields are left out, so a BcCode with both fields null writes as an empty object
        // and reads back the same way.
        if (value.MAC != null) {
            fieldNameWriter.writeFieldName(out, 131);
            GsonAdapters.adapterFor(gson, String.class, value.MAC)
                    .write(out, value.MAC);
        }
        if (value.BC != null) {
            fieldNameWriter.writeFieldName(out, 21);
            GsonAdapters.adapterFor(gson, String.class, value.BC)
                    .write(out, value.BC);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token so the reader has moved past it before returning.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        BcCode target = new BcCode();
        final Gson gson = this.gson;
        final FieldNameReader fieldNameReader = this.fieldNameReader;
        in.beginObject();
        while (in.hasNext()) {
            // If an id repeats inside one object, the later value overwrites the earlier one.
            final int fieldName = fieldNameReader.readFieldName(in);
            // The null check comes before the switch so each known case can consume the null
            // literal itself and store null.
            final boolean isNull = (in.peek() == JsonToken.NULL);
            switch (fieldName) {
                case 131: {
                    if (isNull) {
                        target.MAC = null;
                        in.nextNull();
                        break;
                    }
                    target.MAC = gson.getAdapter(String.class).read(in);
                    break;
                }
                case 21: {
                    if (isNull) {
                        target.BC = null;
                        in.nextNull();
                        break;
                    }
                    target.BC = gson.getAdapter(String.class).read(in);
                    break;
                }
                // Any other id has its value skipped whole, nested objects and arrays included,
                // and the loop goes on to the next field.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return target;
    }
}
