/*
 * Converts NotificationDetails objects to and from JSON through Gson, naming each property by an
 * integer index instead of its Java field name. write opens a JSON object and, for each property,
 * passes an index to the FieldNameWriter and then the value to a type adapter that GsonAdapters
 * looks up for that property's declared class. read does the reverse: the FieldNameReader turns
 * each JSON name back into an index, and a switch on that index fills a new NotificationDetails.
 * The two methods must agree on every index; for example, id is written under 118 and read back by
 * case 118, so changing an index in one method needs the same change in the other. The Gson
 * instance and both name codecs are given once at construction and shared by every call.
 */
package com.talralin.flutterlocalnotifications.models;

import com.talralin.flutterlocalnotifications.NotificationStyle;
import com.talralin.flutterlocalnotifications.RepeatInterval;
import com.talralin.flutterlocalnotifications.models.styles.StyleInformation;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import generated.gson.support.DetailsAdapterContract;
import generated.gson.support.FieldNameReader;
import generated.gson.support.FieldNameWriter;
import generated.gson.support.GsonAdapters;
import java.io.IOException;

/**
 * Gson type adapter for {@link NotificationDetails} that identifies each property by a numeric name index.
 */
public final class NotificationDetailsAdapter extends TypeAdapter implements DetailsAdapterContract {
    /**
     * Gson instance used to serialize each property value. write passes it to
     * GsonAdapters.getTypeAdapter together with the value, while read calls getAdapter on it
     * directly with only the class.
     */
    private Gson gson;
    /**
     * Turns each JSON property name into the integer index that read switches on. An index with no
     * matching case is skipped rather than rejected.
     */
    private FieldNameReader fieldNameReader;
    /**
     * Emits the JSON property name for a given integer index. write calls it immediately before
     * each value, so every emitted name is followed by exactly one value.
     */
    private FieldNameWriter fieldNameWriter;

    /**
     * Stores the three collaborators without checking them. A null name reader or writer fails
     * only when read or write first calls it.
     */
    public NotificationDetailsAdapter(Gson gson, FieldNameReader fieldNameReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldNameReader = fieldNameReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    /**
     * Serializes one NotificationDetails as a single JSON object, or as a JSON null for a null
     * value. The parameter is Object because the class extends the raw TypeAdapter, so passing any
     * other type fails with ClassCastException at the cast below. Properties are emitted in a
     * fixed sequence that differs from the ascending index order of read's switch; read does not
     * depend on that sequence because it dispatches each name on its own.
     */
    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null input writes a JSON null and returns before beginObject, so no empty object is
        // produced. read turns that JSON null back into a null result.
        if (value == null) {
            writer.nullValue();
            return;
        }
        // The cast is the only type check. The rest of the method reads fields of this instance
        // without changing them.
        NotificationDetails data = (NotificationDetails) value;
        // The fields are copied into locals once, so all the calls below use the same Gson and
        // name writer for the whole object.
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        // Every property below is written between this beginObject and the endObject at the end.
        // An exception from any adapter propagates before endObject, leaving the object unclosed
        // in the writer.
        writer.beginObject();
        // Each property follows the same two-step pattern: writeField emits the name for its
        // index, then an adapter for the declared class writes the value. Here that is index 118
        // with Integer. The name call and the value call must stay adjacent, or the JSON pairing
        // of names and values breaks.
        if ((Object) data != data.id) {
            fieldNameWriter.writeField(writer, 118);
            // GsonAdapters.getTypeAdapter receives the value as well as the class. The adapter it
            // returns writes the value at the writer's current position, right after the name just
            // emitted.
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.id).write(writer, data.id);
        }
        // title, body and icon are all written through a String adapter. read restores them with
        // gson.getAdapter(String.class) in cases 87, 180 and 24.
        if ((Object) data != data.title) {
            fieldNameWriter.writeField(writer, 87);
            GsonAdapters.getTypeAdapter(gson, String.class, data.title).write(writer, data.title);
        }
        if ((Object) data != data.body) {
            fieldNameWriter.writeField(writer, 180);
            GsonAdapters.getTypeAdapter(gson, String.class, data.body).write(writer, data.body);
        }
        if ((Object) data != data.icon) {
            fieldNameWriter.writeField(writer, 24);
            GsonAdapters.getTypeAdapter(gson, String.class, data.icon).write(writer, data.icon);
        }
        // The three channel strings use indices 34, 51 and 45. Each index must stay unique across
        // the whole object, because read picks a field by index alone.
        if ((Object) data != data.channelId) {
            fieldNameWriter.writeField(writer, 34);
            GsonAdapters.getTypeAdapter(gson, String.class, data.channelId).write(writer, data.channelId);
        }
        if ((Object) data != data.channelName) {
            fieldNameWriter.writeField(writer, 51);
            GsonAdapters.getTypeAdapter(gson, String.class, data.channelName).write(writer, data.channelName);
        }
        if ((Object) data != data.channelDescription) {
            fieldNameWriter.writeField(writer, 45);
            GsonAdapters.getTypeAdapter(gson, String.class, data.channelDescription).write(writer, data.channelDescription);
        }
        // Boolean properties such as channelShowBadge go through an adapter for Boolean.class.
        // This is the same boxed type read uses in case 124, so the value reads back with the same
        // type.
        if ((Object) data != data.channelShowBadge) {
            fieldNameWriter.writeField(writer, 124);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.channelShowBadge).write(writer, data.channelShowBadge);
        }
        // importance and priority are separate Integer properties under 82 and 127. This adapter
        // neither checks nor converts their ranges; it stores whatever numbers they hold.
        if ((Object) data != data.importance) {
            fieldNameWriter.writeField(writer, 82);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.importance).write(writer, data.importance);
        }
        if ((Object) data != data.priority) {
            fieldNameWriter.writeField(writer, 127);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.priority).write(writer, data.priority);
        }
        if ((Object) data != data.playSound) {
            fieldNameWriter.writeField(writer, 149);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.playSound).write(writer, data.playSound);
        }
        if ((Object) data != data.sound) {
            fieldNameWriter.writeField(writer, 176);
            GsonAdapters.getTypeAdapter(gson, String.class, data.sound).write(writer, data.sound);
        }
        // soundSource's JSON form is whatever the adapter for SoundSource produces. read asks Gson
        // for the same class under index 56, so both sides depend on the same Gson setup for that
        // type.
        if ((Object) data != data.soundSource) {
            fieldNameWriter.writeField(writer, 56);
            GsonAdapters.getTypeAdapter(gson, SoundSource.class, data.soundSource).write(writer, data.soundSource);
        }
        if ((Object) data != data.enableVibration) {
            fieldNameWriter.writeField(writer, 81);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.enableVibration).write(writer, data.enableVibration);
        }
        // vibrationPattern has no surrounding condition, so index 61 is passed to the name writer
        // on every call, whatever the array holds.
        fieldNameWriter.writeField(writer, 61);
        // The long[] adapter writes the array. read restores it through
        // gson.getAdapter(long[].class) in case 61.
        GsonAdapters.getTypeAdapter(gson, long[].class, data.vibrationPattern).write(writer, data.vibrationPattern);
        // style and styleInformation are written under separate indices, 135 and 37. Nothing here
        // checks that the two agree with each other.
        if ((Object) data != data.style) {
            fieldNameWriter.writeField(writer, 135);
            GsonAdapters.getTypeAdapter(gson, NotificationStyle.class, data.style).write(writer, data.style);
        }
        // The adapter is requested for the declared StyleInformation class together with the
        // instance. read asks Gson only for StyleInformation.class in case 37.
        if ((Object) data != data.styleInformation) {
            fieldNameWriter.writeField(writer, 37);
            GsonAdapters.getTypeAdapter(gson, StyleInformation.class, data.styleInformation).write(writer, data.styleInformation);
        }
        // repeatInterval and repeatTime use adapters for RepeatInterval and Time. The JSON they
        // produce is defined by those adapters, not by this class.
        if ((Object) data != data.repeatInterval) {
            fieldNameWriter.writeField(writer, 62);
            GsonAdapters.getTypeAdapter(gson, RepeatInterval.class, data.repeatInterval).write(writer, data.repeatInterval);
        }
        if ((Object) data != data.repeatTime) {
            fieldNameWriter.writeField(writer, 7);
            GsonAdapters.getTypeAdapter(gson, Time.class, data.repeatTime).write(writer, data.repeatTime);
        }
        // Timestamps such as millisecondsSinceEpoch and calledAt go through Long.class, so values
        // beyond the int range keep their size. read uses the Long adapter in cases 92 and 129.
        if ((Object) data != data.millisecondsSinceEpoch) {
            fieldNameWriter.writeField(writer, 92);
            GsonAdapters.getTypeAdapter(gson, Long.class, data.millisecondsSinceEpoch).write(writer, data.millisecondsSinceEpoch);
        }
        if ((Object) data != data.calledAt) {
            fieldNameWriter.writeField(writer, 129);
            GsonAdapters.getTypeAdapter(gson, Long.class, data.calledAt).write(writer, data.calledAt);
        }
        if ((Object) data != data.payload) {
            fieldNameWriter.writeField(writer, 60);
            GsonAdapters.getTypeAdapter(gson, String.class, data.payload).write(writer, data.payload);
        }
        // groupKey, setAsGroupSummary and groupAlertBehavior are written independently under 143,
        // 86 and 170. No link between them is enforced here.
        if ((Object) data != data.groupKey) {
            fieldNameWriter.writeField(writer, 143);
            GsonAdapters.getTypeAdapter(gson, String.class, data.groupKey).write(writer, data.groupKey);
        }
        if ((Object) data != data.setAsGroupSummary) {
            fieldNameWriter.writeField(writer, 86);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.setAsGroupSummary).write(writer, data.setAsGroupSummary);
        }
        if ((Object) data != data.groupAlertBehavior) {
            fieldNameWriter.writeField(writer, 170);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.groupAlertBehavior).write(writer, data.groupAlertBehavior);
        }
        if ((Object) data != data.autoCancel) {
            fieldNameWriter.writeField(writer, 223);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.autoCancel).write(writer, data.autoCancel);
        }
        if ((Object) data != data.ongoing) {
            fieldNameWriter.writeField(writer, 6);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.ongoing).write(writer, data.ongoing);
        }
        if ((Object) data != data.day) {
            fieldNameWriter.writeField(writer, 191);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.day).write(writer, data.day);
        }
        if ((Object) data != data.color) {
            fieldNameWriter.writeField(writer, 79);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.color).write(writer, data.color);
        }
        // largeIcon is declared as Object and written through an adapter for Object.class. read
        // rebuilds it with gson.getAdapter(Object.class) from the JSON alone, without knowing the
        // runtime class it had when written.
        if ((Object) data != data.largeIcon) {
            fieldNameWriter.writeField(writer, 167);
            GsonAdapters.getTypeAdapter(gson, Object.class, data.largeIcon).write(writer, data.largeIcon);
        }
        // largeIconBitmapSource is stored next to largeIcon under its own index, 216. It is
        // restored separately in case 216, with no check that the two belong together.
        if ((Object) data != data.largeIconBitmapSource) {
            fieldNameWriter.writeField(writer, 216);
            GsonAdapters.getTypeAdapter(gson, BitmapSource.class, data.largeIconBitmapSource).write(writer, data.largeIconBitmapSource);
        }
        if ((Object) data != data.onlyAlertOnce) {
            fieldNameWriter.writeField(writer, 126);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.onlyAlertOnce).write(writer, data.onlyAlertOnce);
        }
        if ((Object) data != data.showProgress) {
            fieldNameWriter.writeField(writer, 218);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.showProgress).write(writer, data.showProgress);
        }
        // maxProgress and progress are written as independent Integers. Nothing here compares
        // progress with maxProgress or checks either for being negative.
        if ((Object) data != data.maxProgress) {
            fieldNameWriter.writeField(writer, 83);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.maxProgress).write(writer, data.maxProgress);
        }
        if ((Object) data != data.progress) {
            fieldNameWriter.writeField(writer, 50);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.progress).write(writer, data.progress);
        }
        if ((Object) data != data.indeterminate) {
            fieldNameWriter.writeField(writer, 105);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.indeterminate).write(writer, data.indeterminate);
        }
        // channelAction is written through the adapter for NotificationChannelAction and read back
        // in case 114 with the same class.
        if ((Object) data != data.channelAction) {
            fieldNameWriter.writeField(writer, 114);
            GsonAdapters.getTypeAdapter(gson, NotificationChannelAction.class, data.channelAction).write(writer, data.channelAction);
        }
        if ((Object) data != data.enableLights) {
            fieldNameWriter.writeField(writer, 151);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.enableLights).write(writer, data.enableLights);
        }
        // ledColor, ledOnMs and ledOffMs use indices 23, 207 and 125. Each must match its case in
        // read, or the value would land in a different field or be skipped.
        if ((Object) data != data.ledColor) {
            fieldNameWriter.writeField(writer, 23);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.ledColor).write(writer, data.ledColor);
        }
        if ((Object) data != data.ledOnMs) {
            fieldNameWriter.writeField(writer, 207);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.ledOnMs).write(writer, data.ledOnMs);
        }
        if ((Object) data != data.ledOffMs) {
            fieldNameWriter.writeField(writer, 125);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.ledOffMs).write(writer, data.ledOffMs);
        }
        if ((Object) data != data.ticker) {
            fieldNameWriter.writeField(writer, 96);
            GsonAdapters.getTypeAdapter(gson, String.class, data.ticker).write(writer, data.ticker);
        }
        if ((Object) data != data.visibility) {
            fieldNameWriter.writeField(writer, 68);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.visibility).write(writer, data.visibility);
        }
        if ((Object) data != data.allowWhileIdle) {
            fieldNameWriter.writeField(writer, 98);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.allowWhileIdle).write(writer, data.allowWhileIdle);
        }
        // timeoutAfter is a Long and goes through the same Long adapter as the other duration and
        // timestamp values.
        if ((Object) data != data.timeoutAfter) {
            fieldNameWriter.writeField(writer, 91);
            GsonAdapters.getTypeAdapter(gson, Long.class, data.timeoutAfter).write(writer, data.timeoutAfter);
        }
        if ((Object) data != data.category) {
            fieldNameWriter.writeField(writer, 236);
            GsonAdapters.getTypeAdapter(gson, String.class, data.category).write(writer, data.category);
        }
        // Like vibrationPattern, additionalFlags has no surrounding condition, so index 133 is
        // passed to the name writer on every call. Its int[] is read back in case 133.
        fieldNameWriter.writeField(writer, 133);
        GsonAdapters.getTypeAdapter(gson, int[].class, data.additionalFlags).write(writer, data.additionalFlags);
        if ((Object) data != data.showWhen) {
            fieldNameWriter.writeField(writer, 9);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.showWhen).write(writer, data.showWhen);
        }
        if ((Object) data != data.usesChronometer) {
            fieldNameWriter.writeField(writer, 95);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.usesChronometer).write(writer, data.usesChronometer);
        }
        // scheduledDateTime and timeZoneName are kept as plain strings. This adapter does no
        // parsing or time-zone validation on them.
        if ((Object) data != data.scheduledDateTime) {
            fieldNameWriter.writeField(writer, 84);
            GsonAdapters.getTypeAdapter(gson, String.class, data.scheduledDateTime).write(writer, data.scheduledDateTime);
        }
        if ((Object) data != data.timeZoneName) {
            fieldNameWriter.writeField(writer, 76);
            GsonAdapters.getTypeAdapter(gson, String.class, data.timeZoneName).write(writer, data.timeZoneName);
        }
        // scheduledNotificationRepeatFrequency and matchDateTimeComponents use adapters for their
        // own classes, under indices 154 and 175.
        if ((Object) data != data.scheduledNotificationRepeatFrequency) {
            fieldNameWriter.writeField(writer, 154);
            GsonAdapters.getTypeAdapter(gson, ScheduledNotificationRepeatFrequency.class, data.scheduledNotificationRepeatFrequency).write(writer, data.scheduledNotificationRepeatFrequency);
        }
        if ((Object) data != data.matchDateTimeComponents) {
            fieldNameWriter.writeField(writer, 175);
            GsonAdapters.getTypeAdapter(gson, DateTimeComponents.class, data.matchDateTimeComponents).write(writer, data.matchDateTimeComponents);
        }
        // when is written as a Long under 108, separate from millisecondsSinceEpoch and calledAt.
        if ((Object) data != data.when) {
            fieldNameWriter.writeField(writer, 108);
            GsonAdapters.getTypeAdapter(gson, Long.class, data.when).write(writer, data.when);
        }
        if ((Object) data != data.fullScreenIntent) {
            fieldNameWriter.writeField(writer, 78);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.fullScreenIntent).write(writer, data.fullScreenIntent);
        }
        if ((Object) data != data.shortcutId) {
            fieldNameWriter.writeField(writer, 182);
            GsonAdapters.getTypeAdapter(gson, String.class, data.shortcutId).write(writer, data.shortcutId);
        }
        if ((Object) data != data.subText) {
            fieldNameWriter.writeField(writer, 130);
            GsonAdapters.getTypeAdapter(gson, String.class, data.subText).write(writer, data.subText);
        }
        if ((Object) data != data.tag) {
            fieldNameWriter.writeField(writer, 190);
            GsonAdapters.getTypeAdapter(gson, String.class, data.tag).write(writer, data.tag);
        }
        if ((Object) data != data.colorized) {
            fieldNameWriter.writeField(writer, 161);
            GsonAdapters.getTypeAdapter(gson, Boolean.class, data.colorized).write(writer, data.colorized);
        }
        // number, audioAttributesUsage and iconResourceId are the final Integer properties, under
        // 109, 128 and 72.
        if ((Object) data != data.number) {
            fieldNameWriter.writeField(writer, 109);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.number).write(writer, data.number);
        }
        if ((Object) data != data.audioAttributesUsage) {
            fieldNameWriter.writeField(writer, 128);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.audioAttributesUsage).write(writer, data.audioAttributesUsage);
        }
        if ((Object) data != data.iconResourceId) {
            fieldNameWriter.writeField(writer, 72);
            GsonAdapters.getTypeAdapter(gson, Integer.class, data.iconResourceId).write(writer, data.iconResourceId);
        }
        // Closes the object opened by beginObject, so each call writes exactly one complete JSON
        // object.
        writer.endObject();
    }

    /**
     * Builds a NotificationDetails from one JSON object, or returns null for a JSON null. Names
     * may arrive in any order. A name seen twice keeps its later value, and a property absent from
     * the JSON keeps whatever the no-argument constructor gave it.
     */
    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader reader) throws IOException {
        // Checking for NULL before beginObject lets a JSON null stand for the whole object.
        // skipValue consumes it, so the caller's reader is left after that token.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // A new instance is made for every call. The adapter never reuses or shares instances
        // between reads.
        NotificationDetails data = new NotificationDetails();
        Gson gson = this.gson;
        // The reader codec is copied into a local, so the whole loop uses one instance.
        FieldNameReader fieldNameReader = this.fieldNameReader;
        // beginObject throws if the next token is not the start of an object, for example an array
        // or a string.
        reader.beginObject();
        // hasNext turns false at the closing brace, which is what lets the endObject call below
        // succeed.
        while (reader.hasNext()) {
            // readField consumes the property name and returns its index. The value token is still
            // unread at this point.
            int readField = fieldNameReader.readField(reader);
            // peek does not consume the token, so the value is still available afterwards either
            // to an adapter or to nextNull.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // A known field holding JSON null is set to null and its null token consumed after the switch
            switch (readField) {
                // With a value, the adapter consumes it and continue skips the nextNull below.
                // Without one, break leads to nextNull. Every case has this shape. Removing a
                // continue would make nextNull run on the following name and fail; removing a
                // break would fall into the next case and null an unrelated field.
                case 6:
                    if (hasValue) {
                        data.ongoing = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.ongoing = null;
                    break;
                case 7:
                    if (hasValue) {
                        // repeatTime is rebuilt by Gson's adapter for Time. Its internal layout is
                        // that adapter's concern, not this class's.
                        data.repeatTime = gson.getAdapter(Time.class).read(reader);
                        continue;
                    }
                    data.repeatTime = null;
                    break;
                case 9:
                    if (hasValue) {
                        data.showWhen = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.showWhen = null;
                    break;
                case 23:
                    if (hasValue) {
                        data.ledColor = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.ledColor = null;
                    break;
                case 24:
                    if (hasValue) {
                        data.icon = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.icon = null;
                    break;
                case 34:
                    if (hasValue) {
                        data.channelId = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.channelId = null;
                    break;
                case 37:
                    if (hasValue) {
                        // The object produced is whatever Gson's adapter for
                        // StyleInformation.class builds from the JSON value.
                        data.styleInformation = gson.getAdapter(StyleInformation.class).read(reader);
                        continue;
                    }
                    data.styleInformation = null;
                    break;
                case 45:
                    if (hasValue) {
                        data.channelDescription = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.channelDescription = null;
                    break;
                case 50:
                    if (hasValue) {
                        data.progress = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.progress = null;
                    break;
                case 51:
                    if (hasValue) {
                        data.channelName = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.channelName = null;
                    break;
                case 56:
                    if (hasValue) {
                        data.soundSource = gson.getAdapter(SoundSource.class).read(reader);
                        continue;
                    }
                    data.soundSource = null;
                    break;
                case 60:
                    if (hasValue) {
                        data.payload = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.payload = null;
                    break;
                case 61:
                    if (hasValue) {
                        // A JSON null under index 61 makes vibrationPattern null. A present array
                        // is parsed by the long[] adapter into a new array.
                        data.vibrationPattern = gson.getAdapter(long[].class).read(reader);
                        continue;
                    }
                    data.vibrationPattern = null;
                    break;
                case 62:
                    if (hasValue) {
                        data.repeatInterval = gson.getAdapter(RepeatInterval.class).read(reader);
                        continue;
                    }
                    data.repeatInterval = null;
                    break;
                case 68:
                    if (hasValue) {
                        data.visibility = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.visibility = null;
                    break;
                case 72:
                    if (hasValue) {
                        data.iconResourceId = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.iconResourceId = null;
                    break;
                case 76:
                    if (hasValue) {
                        data.timeZoneName = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.timeZoneName = null;
                    break;
                case 78:
                    if (hasValue) {
                        data.fullScreenIntent = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.fullScreenIntent = null;
                    break;
                case 79:
                    if (hasValue) {
                        data.color = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.color = null;
                    break;
                case 81:
                    if (hasValue) {
                        data.enableVibration = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.enableVibration = null;
                    break;
                case 82:
                    if (hasValue) {
                        data.importance = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.importance = null;
                    break;
                case 83:
                    if (hasValue) {
                        data.maxProgress = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.maxProgress = null;
                    break;
                case 84:
                    if (hasValue) {
                        data.scheduledDateTime = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.scheduledDateTime = null;
                    break;
                case 86:
                    if (hasValue) {
                        data.setAsGroupSummary = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.setAsGroupSummary = null;
                    break;
                // Example trace: for index 87 with a string, this case reads the string into title
                // and continues. For index 87 with null, title becomes null, break leaves the
                // switch, and nextNull consumes the null.
                case 87:
                    if (hasValue) {
                        data.title = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.title = null;
                    break;
                case 91:
                    if (hasValue) {
                        // timeoutAfter uses the Long adapter, which matches the Long.class adapter
                        // that write uses for it.
                        data.timeoutAfter = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    data.timeoutAfter = null;
                    break;
                case 92:
                    if (hasValue) {
                        data.millisecondsSinceEpoch = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    data.millisecondsSinceEpoch = null;
                    break;
                case 95:
                    if (hasValue) {
                        data.usesChronometer = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.usesChronometer = null;
                    break;
                case 96:
                    if (hasValue) {
                        data.ticker = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.ticker = null;
                    break;
                case 98:
                    if (hasValue) {
                        data.allowWhileIdle = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.allowWhileIdle = null;
                    break;
                case 105:
                    if (hasValue) {
                        data.indeterminate = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.indeterminate = null;
                    break;
                case 108:
                    if (hasValue) {
                        data.when = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    data.when = null;
                    break;
                case 109:
                    if (hasValue) {
                        data.number = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.number = null;
                    break;
                case 114:
                    if (hasValue) {
                        data.channelAction = gson.getAdapter(NotificationChannelAction.class).read(reader);
                        continue;
                    }
                    data.channelAction = null;
                    break;
                case 118:
                    if (hasValue) {
                        // id is a boxed Integer, so a JSON null makes it null rather than zero.
                        data.id = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.id = null;
                    break;
                case 124:
                    if (hasValue) {
                        data.channelShowBadge = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.channelShowBadge = null;
                    break;
                case 125:
                    if (hasValue) {
                        data.ledOffMs = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.ledOffMs = null;
                    break;
                case 126:
                    if (hasValue) {
                        data.onlyAlertOnce = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.onlyAlertOnce = null;
                    break;
                case 127:
                    if (hasValue) {
                        data.priority = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.priority = null;
                    break;
                case 128:
                    if (hasValue) {
                        data.audioAttributesUsage = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.audioAttributesUsage = null;
                    break;
                case 129:
                    if (hasValue) {
                        data.calledAt = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    data.calledAt = null;
                    break;
                case 130:
                    if (hasValue) {
                        data.subText = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.subText = null;
                    break;
                case 133:
                    if (hasValue) {
                        // A present array under index 133 becomes a new int[] through Gson's
                        // adapter; a JSON null makes additionalFlags null.
                        data.additionalFlags = gson.getAdapter(int[].class).read(reader);
                        continue;
                    }
                    data.additionalFlags = null;
                    break;
                case 135:
                    if (hasValue) {
                        // style and styleInformation are filled independently, so the JSON order
                        // between indices 135 and 37 does not matter.
                        data.style = gson.getAdapter(NotificationStyle.class).read(reader);
                        continue;
                    }
                    data.style = null;
                    break;
                case 143:
                    if (hasValue) {
                        data.groupKey = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.groupKey = null;
                    break;
                case 149:
                    if (hasValue) {
                        data.playSound = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.playSound = null;
                    break;
                case 151:
                    if (hasValue) {
                        data.enableLights = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.enableLights = null;
                    break;
                case 154:
                    if (hasValue) {
                        data.scheduledNotificationRepeatFrequency = gson.getAdapter(ScheduledNotificationRepeatFrequency.class).read(reader);
                        continue;
                    }
                    data.scheduledNotificationRepeatFrequency = null;
                    break;
                case 161:
                    if (hasValue) {
                        data.colorized = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.colorized = null;
                    break;
                case 167:
                    if (hasValue) {
                        // largeIcon is built by Gson's Object adapter from the JSON value alone.
                        // The result's class is decided by that adapter, not by what was written.
                        data.largeIcon = gson.getAdapter(Object.class).read(reader);
                        continue;
                    }
                    data.largeIcon = null;
                    break;
                case 170:
                    if (hasValue) {
                        data.groupAlertBehavior = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.groupAlertBehavior = null;
                    break;
                case 175:
                    if (hasValue) {
                        data.matchDateTimeComponents = gson.getAdapter(DateTimeComponents.class).read(reader);
                        continue;
                    }
                    data.matchDateTimeComponents = null;
                    break;
                case 176:
                    if (hasValue) {
                        data.sound = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.sound = null;
                    break;
                case 180:
                    if (hasValue) {
                        data.body = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.body = null;
                    break;
                case 182:
                    if (hasValue) {
                        data.shortcutId = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.shortcutId = null;
                    break;
                case 190:
                    if (hasValue) {
                        data.tag = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.tag = null;
                    break;
                case 191:
                    if (hasValue) {
                        data.day = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.day = null;
                    break;
                case 207:
                    if (hasValue) {
                        data.ledOnMs = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    data.ledOnMs = null;
                    break;
                case 216:
                    if (hasValue) {
                        // largeIconBitmapSource is restored on its own, whether or not largeIcon
                        // appeared in the same object.
                        data.largeIconBitmapSource = gson.getAdapter(BitmapSource.class).read(reader);
                        continue;
                    }
                    data.largeIconBitmapSource = null;
                    break;
                case 218:
                    if (hasValue) {
                        data.showProgress = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.showProgress = null;
                    break;
                case 223:
                    if (hasValue) {
                        data.autoCancel = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    data.autoCancel = null;
                    break;
                case 236:
                    if (hasValue) {
                        data.category = gson.getAdapter(String.class).read(reader);
                        continue;
                    }
                    data.category = null;
                    break;
                // An index with no case is skipped whole by skipValue, including any nested
                // objects or arrays. continue then bypasses nextNull, because the value is already
                // consumed.
                default:
                    reader.skipValue();
                    continue;
            }
            // Reached only through break, that is, only for a known index whose value peeked as
            // NULL. So nextNull here always meets a null token.
            reader.nextNull();
        }
        // endObject consumes the closing brace, leaving the reader positioned after this object
        // for whatever encloses it.
        reader.endObject();
        // The returned instance holds every field named in the JSON plus constructor values for
        // the rest.
        return data;
    }
}
