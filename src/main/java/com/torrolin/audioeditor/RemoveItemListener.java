/*
 * Removes a row's item by object reference and then rebinds every row. If the new first item is
 * disabled, it is enabled again.
 */
package com.torrolin.audioeditor;

class RemoveItemListener implements AudioViewHolder.OnRemoveListener {
    final AudioListAdapter adapter;
    final AudioInfo info;

    RemoveItemListener(AudioListAdapter audioListAdapter, AudioInfo audioInfo) {
        adapter = audioListAdapter;
        info = audioInfo;
    }

    @Override
    public void onRemove(int position) {
        // The position argument is ignored. AudioInfo does not override equals, so this removes
        // the exact object that was bound.
        adapter.audioInfos.remove(info);
        // The emptiness check keeps get(0) from throwing after the last item is removed.
        if (!adapter.audioInfos.isEmpty() && adapter.audioInfos.get(0).isEnable() == 0) {
            AudioInfo audioInfo = adapter.audioInfos.get(0);
            audioInfo.setEnable(1);
            adapter.audioInfos.set(0, audioInfo);
        }
        adapter.notifyDataSetChanged();
    }
}
