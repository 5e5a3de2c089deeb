package com.elnolix.cloudlibrary.ui.widget.dragselect;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns a drag over the list into selection changes, by mode:
 * Simple selects what the drag covers and unselects what it leaves; ToggleAndUndo flips each
 * covered item and gives a left item its state from before the drag; FirstItemDependent gives
 * each covered item the opposite of the first item's state; FirstItemDependentToggleAndUndo does
 * that and gives a left item back its state from before the drag.
 */
public class DragSelectionProcessor implements DragSelectTouchListener.OnDragSelectListener {

    public enum Mode {
        Simple, ToggleAndUndo, FirstItemDependent, FirstItemDependentToggleAndUndo
    }

    public interface ISelectionHandler {
        Set<Integer> getSelection();

        boolean isSelected(int index);

        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }

    private final ISelectionHandler mSelectionHandler;
    private Mode mMode = Mode.Simple;
    private Set<Integer> mOriginalSelection = new HashSet<>();
    private boolean mFirstWasSelected;

    public DragSelectionProcessor(ISelectionHandler selectionHandler) {
        mSelectionHandler = selectionHandler;
    }

    public DragSelectionProcessor withMode(Mode mode) {
        mMode = mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        mOriginalSelection = new HashSet<>(mSelectionHandler.getSelection());
        mFirstWasSelected = mOriginalSelection.contains(start);
        if (mMode == Mode.Simple) {
            mSelectionHandler.updateSelection(start, start, true, true);
        } else {
            mSelectionHandler.updateSelection(start, start, !mFirstWasSelected, true);
        }
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        switch (mMode) {
            case Simple:
                mSelectionHandler.updateSelection(start, end, isSelected, false);
                break;
            case FirstItemDependent:
                mSelectionHandler.updateSelection(start, end, isSelected ? !mFirstWasSelected : mFirstWasSelected, false);
                break;
            case ToggleAndUndo:
            case FirstItemDependentToggleAndUndo:
                for (int i = start; i <= end; i++) {
                    boolean before = mOriginalSelection.contains(i);
                    boolean covered = mMode == Mode.ToggleAndUndo ? !before : !mFirstWasSelected;
                    boolean wanted = isSelected ? covered : before;
                    if (mSelectionHandler.isSelected(i) != wanted) {
                        mSelectionHandler.updateSelection(i, i, wanted, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectionFinished(int end) {
        mOriginalSelection = new HashSet<>();
    }
}
