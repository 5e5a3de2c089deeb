/*
 * An Android Path that also keeps a serializable list of its moveTo, lineTo and quadTo calls,
 * since the path's native geometry is not written out. On deserialization the list is replayed
 * into the new path, and each replayed call records its step again, so the list ends up as it was.
 * reset empties both the list and the geometry. Only these three drawing calls are recorded.
 */
package com.android.cmcc.fidc.gui.widget;

import android.graphics.Path;

import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

public final class RecordingPath extends Path implements Serializable {
    private final LinkedList<PathStep> commands = new LinkedList<>();

    // Replays the recorded steps so the restored path matches the serialized one
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        Iterable<PathStep> steps = this.commands;
        // Copies the steps first because replay goes through this class's own overrides, which
        // append to commands, so iterating commands while they grow would fail, and clearing it
        // keeps each step from being doubled.
        Collection<PathStep> copy = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(steps, 10));
        for (PathStep step : steps) {
            copy.add(step);
        }
        this.commands.clear();
        for (PathStep step : copy) {
            step.applyTo(this);
        }
    }

    @Override
    public final void reset() {
        // Clears the record along with the geometry so a later serialization does not replay
        // strokes that were erased.
        this.commands.clear();
        super.reset();
    }

    @Override
    public final void moveTo(float x, float y) {
        this.commands.add(new MovePathStep(x, y));
        super.moveTo(x, y);
    }

    @Override
    public final void lineTo(float x, float y) {
        this.commands.add(new LinePathStep(x, y));
        super.lineTo(x, y);
    }

    @Override
    public final void quadTo(float x1, float y1, float x2, float y2) {
        this.commands.add(new QuadPathStep(x1, y1, x2, y2));
        super.quadTo(x1, y1, x2, y2);
    }
}
