package com.elnolix.cloudlibrary.ui.widget.stickheader;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter of sections. Each section shows, in order: its header and a ghost header (a blank
 * place holder under the pinned header) when it has a header, its items, and its footer when it
 * has one. Subclasses give the counts and make and bind the holders; the section-wise notify
 * calls keep the list in step with their data.
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_GHOST_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_FOOTER = 3;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        int section;
        int numberOfItemsInSection;

        public ViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
        }

        public int getSection() {
            return section;
        }

        public int getNumberOfItemsInSection() {
            return numberOfItemsInSection;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
        }
    }

    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        int positionInSection;

        public ItemViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
        }

        public int getPositionInSection() {
            return positionInSection;
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
        }
    }

    private static final class Section {
        int adapterPosition;
        int numberOfItems;
        boolean hasHeader;
        boolean hasFooter;
        int length;
    }

    private List<Section> sections;

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return new GhostHeaderViewHolder(new android.view.View(parent.getContext()));
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        return null;
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindGhostHeaderViewHolder(GhostHeaderViewHolder viewHolder, int sectionIndex) {
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    private List<Section> sections() {
        if (sections == null) {
            sections = new ArrayList<>();
            int position = 0;
            for (int s = 0, n = getNumberOfSections(); s < n; s++) {
                Section section = new Section();
                section.adapterPosition = position;
                section.hasHeader = doesSectionHaveHeader(s);
                section.hasFooter = doesSectionHaveFooter(s);
                section.numberOfItems = getNumberOfItemsInSection(s);
                section.length = (section.hasHeader ? 2 : 0) + section.numberOfItems + (section.hasFooter ? 1 : 0);
                position += section.length;
                sections.add(section);
            }
        }
        return sections;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections()) {
            count += section.length;
        }
        return count;
    }

    /** The section holding this adapter position, or -1. */
    public int getSectionForAdapterPosition(int adapterPosition) {
        List<Section> list = sections();
        for (int s = 0; s < list.size(); s++) {
            Section section = list.get(s);
            if (adapterPosition >= section.adapterPosition && adapterPosition < section.adapterPosition + section.length) {
                return s;
            }
        }
        return -1;
    }

    /** The item index within the section of this adapter position (negative for its headers). */
    public int getPositionOfItemInSection(int sectionIndex, int adapterPosition) {
        Section section = sections().get(sectionIndex);
        return adapterPosition - section.adapterPosition - (section.hasHeader ? 2 : 0);
    }

    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        return sections().get(sectionIndex).adapterPosition;
    }

    public int getAdapterPositionForSectionItem(int sectionIndex, int itemIndex) {
        Section section = sections().get(sectionIndex);
        return section.adapterPosition + (section.hasHeader ? 2 : 0) + itemIndex;
    }

    private int baseType(int adapterPosition) {
        int s = getSectionForAdapterPosition(adapterPosition);
        Section section = sections().get(s);
        int offset = adapterPosition - section.adapterPosition;
        if (section.hasHeader && offset == 0) {
            return TYPE_HEADER;
        }
        if (section.hasHeader && offset == 1) {
            return TYPE_GHOST_HEADER;
        }
        if (section.hasFooter && offset == section.length - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        int base = baseType(position);
        int s = getSectionForAdapterPosition(position);
        int user = 0;
        if (base == TYPE_HEADER) {
            user = getSectionHeaderUserType(s);
        } else if (base == TYPE_ITEM) {
            user = getSectionItemUserType(s, getPositionOfItemInSection(s, position));
        }
        return (user << 8) | base;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int base = viewType & 0xFF, user = viewType >> 8;
        switch (base) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, user);
            case TYPE_GHOST_HEADER:
                return onCreateGhostHeaderViewHolder(parent);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, user);
            default:
                return onCreateItemViewHolder(parent, user);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int s = getSectionForAdapterPosition(position);
        holder.section = s;
        holder.numberOfItemsInSection = sections().get(s).numberOfItems;
        int viewType = holder.getItemViewType();
        int base = viewType & 0xFF, user = viewType >> 8;
        switch (base) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, s, user);
                break;
            case TYPE_GHOST_HEADER:
                onBindGhostHeaderViewHolder((GhostHeaderViewHolder) holder, s);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, s, user);
                break;
            default:
                ItemViewHolder item = (ItemViewHolder) holder;
                item.positionInSection = getPositionOfItemInSection(s, position);
                onBindItemViewHolder(item, s, item.positionInSection, user);
                break;
        }
    }

    public void notifyAllSectionsDataSetChanged() {
        sections = null;
        notifyDataSetChanged();
    }

    public void notifySectionDataSetChanged(int sectionIndex) {
        sections = null;
        notifyDataSetChanged();
    }

    public void notifySectionItemChanged(int sectionIndex, int itemIndex) {
        if (sectionIndex >= 0 && sectionIndex < sections().size()
                && itemIndex >= 0 && itemIndex < sections().get(sectionIndex).numberOfItems) {
            notifyItemChanged(getAdapterPositionForSectionItem(sectionIndex, itemIndex));
        }
    }

    public void notifySectionItemInserted(int sectionIndex, int itemIndex) {
        sections = null;
        if (sectionIndex >= 0 && sectionIndex < sections().size()
                && itemIndex >= 0 && itemIndex < sections().get(sectionIndex).numberOfItems) {
            notifyItemInserted(getAdapterPositionForSectionItem(sectionIndex, itemIndex));
        } else {
            notifyDataSetChanged();
        }
    }

    public void notifySectionItemRemoved(int sectionIndex, int itemIndex) {
        int position = sectionIndex >= 0 && sectionIndex < sections().size()
                ? getAdapterPositionForSectionItem(sectionIndex, itemIndex) : -1;
        sections = null;
        if (position >= 0 && position <= getItemCount()) {
            notifyItemRemoved(position);
        } else {
            notifyDataSetChanged();
        }
    }

    public void notifySectionRemoved(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= sections().size()) {
            sections = null;
            notifyDataSetChanged();
            return;
        }
        Section section = sections().get(sectionIndex);
        sections = null;
        notifyItemRangeRemoved(section.adapterPosition, section.length);
    }
}
