/*
 * Forwards a tap on a folder row to the adapter's OnGroupClickListener with the group at the
 * holder's current layout position.
 */
package com.torrolin.audioeditor.audioSelection;

import android.view.View;

class GroupClickListener implements android.view.View.OnClickListener
{
    final private GroupAdapter.GroupViewHolder holder;
        final private GroupAdapter owner;

GroupClickListener(GroupAdapter.GroupViewHolder holder, GroupAdapter owner) {

this.holder = holder;
        this.owner = owner;
        }

public void onClick(View view)
{

        this.owner.listener.onGroupClick((MediaGroup)this.owner.groups.get(this.holder.getLayoutPosition()));
        }
}
