/*
 * Converts DMDeviceInfo objects to and from JSON objects for Gson, with each JSON name handled as
 * an integer id rather than as a string. write emits the fields in a fixed order: it passes each
 * id to the FieldNameWriter and each value to an adapter found through the shared Gson instance.
 * read asks the FieldNameReader for the id of each name and dispatches on it, so the input fields
 * may come in any order. The three collaborators are set once in the constructor and are shared by
 * both directions.
 */
package com.zenribex.dmcsdk.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import generated.gson.support.DetailsAdapterContract;
import generated.gson.support.FieldNameReader;
import generated.gson.support.FieldNameWriter;
import generated.gson.support.GsonAdapters;

/**
 * An untyped TypeAdapter: write takes any Object and casts it to DMDeviceInfo, and read returns a
 * DMDeviceInfo, or null, as an Object.
 */
public final class DMDeviceInfoTypeAdapter extends TypeAdapter
    implements DetailsAdapterContract
{
  /**
   * Supplies the per-field adapters in both write and read, so its registrations decide how each
   * string and number is encoded.
   */
  private Gson gson;
  
  /**
   * Turns each JSON name into the id that the switch in read dispatches on.
   */
  private FieldNameReader nameReader;
  
  /**
   * Writes the JSON name for an id; the ids passed here match the case labels in read, for example
   * 115 for model in both directions.
   */
  private FieldNameWriter nameWriter;
  
  public DMDeviceInfoTypeAdapter(Gson gson, FieldNameReader fieldNameReader, FieldNameWriter fieldNameWriter)
  {
    this.gson = gson;
    this.nameReader = fieldNameReader;
    this.nameWriter = fieldNameWriter;
  }
  
  @Override
  public final void write(JsonWriter writer, Object object)
    throws IOException
  {
    // A null object becomes a JSON null rather than an empty object, and read turns that null back
    // into null.
    if (object == null)
    {
      writer.nullValue();
      return;
    }
    DMDeviceInfo info = (DMDeviceInfo)object;
    Gson gson = this.gson;
    FieldNameWriter fieldNameWriter = this.nameWriter;
    writer.beginObject();
    // The object is never the same reference as its own field, so every field is written.
    if ((Object)info != info.model)
    {
      // Each string field is written as its id followed by its value; a null string is still
      // handed to the adapter and is not left out.
      fieldNameWriter.writeFieldName(writer, 115);
      String value = info.model;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)info != info.modelName)
    {
      fieldNameWriter.writeFieldName(writer, 163);
      String value = info.modelName;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)info != info.ip)
    {
      fieldNameWriter.writeFieldName(writer, 122);
      String value = info.ip;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)info != info.mac)
    {
      fieldNameWriter.writeFieldName(writer, 145);
      String value = info.mac;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)info != info.mask)
    {
      fieldNameWriter.writeFieldName(writer, 94);
      String value = info.mask;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)info != info.mcu)
    {
      fieldNameWriter.writeFieldName(writer, 192);
      String value = info.mcu;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)info != info.dns1)
    {
      fieldNameWriter.writeFieldName(writer, 2);
      String value = info.dns1;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)info != info.dns2)
    {
      fieldNameWriter.writeFieldName(writer, 1);
      String value = info.dns2;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)info != info.gateway)
    {
      fieldNameWriter.writeFieldName(writer, 103);
      String value = info.gateway;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    // The two capacity fields are primitive longs, so they are written unconditionally and after
    // all the strings, each boxed and looked up under the primitive type Long.TYPE.
    fieldNameWriter.writeFieldName(writer, 184);
    Class type = Long.TYPE;
    Long boxed = Long.valueOf(info.totalCapacity);
    GsonAdapters.adapterFor(gson, type, boxed).write(writer, boxed);
    fieldNameWriter.writeFieldName(writer, 0);
    type = Long.TYPE;
    boxed = Long.valueOf(info.availableCapacity);
    GsonAdapters.adapterFor(gson, type, boxed).write(writer, boxed);
    writer.endObject();
  }
  
  @Override
  public final Object read(JsonReader reader)
    throws IOException
  {
    // A top-level JSON null is consumed and yields null, which mirrors the null branch of write.
    if (reader.peek() == JsonToken.NULL)
    {
      reader.skipValue();
      return null;
    }
    // Any field that is absent from the input keeps the value the new object starts with.
    DMDeviceInfo info = new DMDeviceInfo();
    Gson gson = this.gson;
    FieldNameReader fieldNameReader = this.nameReader;
    reader.beginObject();
    while (reader.hasNext())
    {
      // The name is read first, so the peek on the next line sees the value token that belongs to
      // this field.
      int fieldId = fieldNameReader.readFieldId(reader);
      boolean notNull = reader.peek() != JsonToken.NULL;
      TypeAdapter adapter;
      // A non-null value is read and assigned, and then continue skips the nextNull below; a null
      // value breaks out of the switch so that nextNull consumes it.
      switch (fieldId)
      {
      // For the long fields a JSON null only breaks, because a long cannot hold null. If id 0
      // first brings 5 and a duplicate id 0 later brings null, availableCapacity stays 5.
      case 0:
        if (notNull)
        {
          adapter = gson.getAdapter(Long.class);
          info.availableCapacity = ((Long)adapter.read(reader)).longValue();
          continue;
        }
        break;
      case 1:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          info.dns2 = ((String)adapter.read(reader));
          continue;
        }
        // String fields are set to null explicitly instead, so a later null overwrites an earlier
        // value for the same id.
        info.dns2 = null;
        break;
      case 2:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          info.dns1 = ((String)adapter.read(reader));
          continue;
        }
        info.dns1 = null;
        break;
      case 94:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          info.mask = ((String)adapter.read(reader));
          continue;
        }
        info.mask = null;
        break;
      case 103:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          info.gateway = ((String)adapter.read(reader));
          continue;
        }
        info.gateway = null;
        break;
      case 115:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          info.model = ((String)adapter.read(reader));
          continue;
        }
        info.model = null;
        break;
      case 122:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          info.ip = ((String)adapter.read(reader));
          continue;
        }
        info.ip = null;
        break;
      case 145:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          info.mac = ((String)adapter.read(reader));
          continue;
        }
        info.mac = null;
        break;
      case 163:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          info.modelName = ((String)adapter.read(reader));
          continue;
        }
        info.modelName = null;
        break;
      case 184:
        if (notNull)
        {
          adapter = gson.getAdapter(Long.class);
          info.totalCapacity = ((Long)adapter.read(reader)).longValue();
          continue;
        }
        break;
      case 192:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          info.mcu = ((String)adapter.read(reader));
          continue;
        }
        info.mcu = null;
        break;
      // An unknown id skips its whole value, nested objects and arrays included, and continues
      // without reaching nextNull.
      default:
        reader.skipValue();
        continue;
      }
      // A known field holding JSON null: consume it.
      reader.nextNull();
    }
    // Closes the object once hasNext reports that no names are left.
    reader.endObject();
    return info;
  }
}
