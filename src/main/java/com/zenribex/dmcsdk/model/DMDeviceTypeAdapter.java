/*
 * Converts DMDevice objects to and from JSON objects for Gson, with names handled as integer ids
 * by the FieldNameReader and FieldNameWriter. write emits a login flag, then the string fields,
 * then a nested DMDeviceInfo through whichever adapter Gson returns for that class, and finally
 * two more flags. read dispatches on each name's id, so the fields may arrive in any order. Some
 * ids are shared with DMDeviceInfoTypeAdapter: 122 stands for ip and 145 for mac in both adapters.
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
 * An untyped TypeAdapter: write casts its Object argument to DMDevice, and read returns a
 * DMDevice, or null, as an Object.
 */
public final class DMDeviceTypeAdapter extends TypeAdapter
    implements DetailsAdapterContract
{
  /**
   * Supplies the adapters for every field value, including the nested DMDeviceInfo.
   */
  private Gson gson;
  
  /**
   * Maps each JSON name to the id used by the switch in read.
   */
  private FieldNameReader nameReader;
  
  /**
   * Writes the JSON name for each id that write passes; those ids match the case labels in read.
   */
  private FieldNameWriter nameWriter;
  
  public DMDeviceTypeAdapter(Gson gson, FieldNameReader fieldNameReader, FieldNameWriter fieldNameWriter)
  {
    this.gson = gson;
    this.nameReader = fieldNameReader;
    this.nameWriter = fieldNameWriter;
  }
  
  @Override
  public final void write(JsonWriter writer, Object object)
    throws IOException
  {
    // A null device is written as a JSON null, which read turns back into null.
    if (object == null)
    {
      writer.nullValue();
      return;
    }
    DMDevice device = (DMDevice)object;
    Gson gson = this.gson;
    FieldNameWriter fieldNameWriter = this.nameWriter;
    writer.beginObject();
    // The login flag is written first and unconditionally, boxed and looked up under Boolean.TYPE.
    fieldNameWriter.writeFieldName(writer, 146);
    Class type = Boolean.TYPE;
    Boolean boxed = Boolean.valueOf(device.isLogin);
    GsonAdapters.adapterFor(gson, type, boxed).write(writer, boxed);
    // The object is never the same reference as its own field, so every field is written.
    if ((Object)device != device.ip)
    {
      // String fields follow in a fixed order; a null string is still passed to the adapter rather
      // than skipped.
      fieldNameWriter.writeFieldName(writer, 122);
      String value = device.ip;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)device != device.name)
    {
      fieldNameWriter.writeFieldName(writer, 77);
      String value = device.name;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)device != device.nickName)
    {
      fieldNameWriter.writeFieldName(writer, 69);
      String value = device.nickName;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)device != device.deviceType)
    {
      fieldNameWriter.writeFieldName(writer, 12);
      String value = device.deviceType;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)device != device.bcCode)
    {
      fieldNameWriter.writeFieldName(writer, 104);
      String value = device.bcCode;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)device != device.uuid)
    {
      fieldNameWriter.writeFieldName(writer, 181);
      String value = device.uuid;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)device != device.tutk_uuid)
    {
      fieldNameWriter.writeFieldName(writer, 195);
      String value = device.tutk_uuid;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)device != device.mac)
    {
      fieldNameWriter.writeFieldName(writer, 145);
      String value = device.mac;
      GsonAdapters.adapterFor(gson, String.class, value).write(writer, value);
    }
    if ((Object)device != device.deviceInfo)
    {
      // The nested info goes through the adapter that GsonAdapters picks for DMDeviceInfo, so its
      // encoding depends on what is registered with gson.
      fieldNameWriter.writeFieldName(writer, 74);
      DMDeviceInfo deviceInfo = device.deviceInfo;
      GsonAdapters.adapterFor(gson, DMDeviceInfo.class, deviceInfo).write(writer, deviceInfo);
    }
    // online and selected are written last and always, in the same boxed Boolean.TYPE way as the
    // login flag.
    fieldNameWriter.writeFieldName(writer, 233);
    type = Boolean.TYPE;
    boxed = Boolean.valueOf(device.online);
    GsonAdapters.adapterFor(gson, type, boxed).write(writer, boxed);
    fieldNameWriter.writeFieldName(writer, 193);
    type = Boolean.TYPE;
    boxed = Boolean.valueOf(device.selected);
    GsonAdapters.adapterFor(gson, type, boxed).write(writer, boxed);
    writer.endObject();
  }
  
  @Override
  public final Object read(JsonReader reader)
    throws IOException
  {
    // A top-level JSON null is consumed and yields null.
    if (reader.peek() == JsonToken.NULL)
    {
      reader.skipValue();
      return null;
    }
    // Fields missing from the input keep whatever the new device starts with.
    DMDevice device = new DMDevice();
    Gson gson = this.gson;
    FieldNameReader fieldNameReader = this.nameReader;
    reader.beginObject();
    while (reader.hasNext())
    {
      int fieldId = fieldNameReader.readFieldId(reader);
      // The peek is taken after the name, so it inspects this field's value.
      boolean notNull = reader.peek() != JsonToken.NULL;
      TypeAdapter adapter;
      // A non-null value is assigned and continue moves on to the next name; a null value breaks
      // out so that nextNull consumes it. The case order has no effect on the result.
      switch (fieldId)
      {
      case 12:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          device.deviceType = ((String)adapter.read(reader));
          continue;
        }
        device.deviceType = null;
        break;
      case 69:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          device.nickName = ((String)adapter.read(reader));
          continue;
        }
        device.nickName = null;
        break;
      case 74:
        if (notNull)
        {
          // Reading the nested info consumes the entire nested object, so the reader is positioned
          // at the next name when continue runs.
          adapter = gson.getAdapter(DMDeviceInfo.class);
          device.deviceInfo = ((DMDeviceInfo)adapter.read(reader));
          continue;
        }
        device.deviceInfo = null;
        break;
      case 77:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          device.name = ((String)adapter.read(reader));
          continue;
        }
        device.name = null;
        break;
      case 104:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          device.bcCode = ((String)adapter.read(reader));
          continue;
        }
        device.bcCode = null;
        break;
      case 122:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          device.ip = ((String)adapter.read(reader));
          continue;
        }
        device.ip = null;
        break;
      case 181:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          device.uuid = ((String)adapter.read(reader));
          continue;
        }
        device.uuid = null;
        break;
      case 195:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          device.tutk_uuid = ((String)adapter.read(reader));
          continue;
        }
        device.tutk_uuid = null;
        break;
      // A JSON null for online only breaks, so the flag keeps its current value and nextNull
      // consumes the null.
      case 233:
        if (notNull)
        {
          adapter = gson.getAdapter(Boolean.class);
          device.online = ((Boolean)adapter.read(reader)).booleanValue();
          continue;
        }
        break;
      case 145:
        if (notNull)
        {
          adapter = gson.getAdapter(String.class);
          device.mac = ((String)adapter.read(reader));
          continue;
        }
        device.mac = null;
        break;
      // As with online and selected, a null login flag is consumed without changing the field.
      case 146:
        if (notNull)
        {
          adapter = gson.getAdapter(Boolean.class);
          device.isLogin = ((Boolean)adapter.read(reader));
          continue;
        }
        break;
      case 193:
        if (notNull)
        {
          adapter = gson.getAdapter(Boolean.class);
          device.selected = ((Boolean)adapter.read(reader)).booleanValue();
          continue;
        }
        break;
      // An unknown id skips its whole value, nested structures included, and needs no nextNull.
      default:
        reader.skipValue();
        continue;
      }
      // A known field holding JSON null: consume it.
      reader.nextNull();
    }
    // Closes the device object after the last name.
    reader.endObject();
    return device;
  }
}
