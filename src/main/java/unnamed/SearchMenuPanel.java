/*
 * Drop-down list of search engines under a toggler's root view. The constructor inflates or reuses
 * the menu, slides it in and registers for registry changes, bus events and drag callbacks;
 * dismiss undoes these and slides it out. refresh builds one row per unpinned registry entry. A
 * tap selects an engine and closes the menu, and a long press drags an enabled engine while the
 * drag callbacks hide or restore its row. The root's enabled flag marks the menu as live, and
 * every input handler checks it first.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.doffman.dragarea.DragArea;

public final class SearchMenuPanel implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, Refreshable, DragEffectListener {
   public PanelListener listener;
   final View root;
   final ThemeRegistry manager;
   private final ViewGroup container;
   /**
    * Set by dismiss and never cleared here, so once a forced dismiss happens it stays true.
    */
   boolean hideRequested;
   private EngineEventSubscriber busSubscriber;
   private DragEffect dragController;
   /**
    * The row being dragged, hidden on lift and shown again on drop unless an engine selection
    * cleared it first.
    */
   View draggedView;
   /**
    * Highlight child of the row under the finger, reset by clearPressedView.
    */
   private View pressedView;

   public SearchMenuPanel(View togglerView, ThemeRegistry manager) {
      this.manager = manager;
      View root = togglerView.getRootView().findViewById(ViewIds.searchEngineMenu);
      // The menu may still be a ViewStub; inflating replaces it, so later lookups go through root
      // rather than through the stub.
      this.root = root instanceof ViewStub?((ViewStub)root).inflate():root;
      this.root.setEnabled(true);
      this.container = (ViewGroup)this.root.findViewById(ViewIds.searchEngineMenuList);
      this.manager.addListener(this);
      // Mode 0 is UNSPECIFIED, so measuring with size 0 gives the list's natural height before any
      // layout pass, which the slide-in animation needs.
      int spec = View.MeasureSpec.makeMeasureSpec(0, 0);
      this.container.measure(spec, spec);
      Resources resources = this.root.getResources();
      int animDuration = resources.getInteger(ActivityHelper.searchMenuAnimationDuration);
      int containerHeight = this.container.getMeasuredHeight();
      // The menu starts one list height above its resting place and slides down to it.
      TranslateAnimation anim = new TranslateAnimation(0.0F, 0.0F, (float)(-containerHeight), 0.0F);
      anim.setDuration((long)animDuration);
      this.root.setVisibility(View.VISIBLE);
      this.root.startAnimation(anim);
      this.busSubscriber = new EngineEventSubscriber(this, (byte)0);
      EventBus.register(this.busSubscriber);
      this.dragController = DragEffect.create(this.root, (DragArea)togglerView.getRootView().findViewById(ViewIds.dragArea));
      this.dragController.listener = this;
   }

    public final void dismiss(boolean force) {
        // hideRequested is ORed in on every call, even a repeated call that returns early below.
        this.hideRequested |= force;
        // A null dragController means dismiss already ran, so a second call only records the flag.
        if(this.dragController == null) {
            return;
        }

        this.dragController.release();
        this.dragController = null;
        EventBus.unregister(this.busSubscriber);
        this.busSubscriber = null;
        // Once root is disabled, every input handler ignores later events while the slide-out
        // runs.
        this.root.setEnabled(false);
        this.manager.removeListener(this);
        int animDuration = this.root.getResources().getInteger(ActivityHelper.searchMenuAnimationDuration);
        int height = this.container.getHeight();
        // The slide-out mirrors the slide-in, ending one list height above the resting place.
        TranslateAnimation anim = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) - height);
        anim.setDuration((long)animDuration);
        anim.setAnimationListener(new AnimationEndListener3(this));
        this.root.startAnimation(anim);
    }

   @Override
   public final void refresh() {
      // The container holds two children that are not rows, one at index 0 and the other after the
      // rows, so k minus 2 counts old rows not yet reused. Each unpinned entry reuses the row at
      // pos if one is left, otherwise it inflates a new one, and any old rows left over are
      // removed at the end. For example, 3 old rows (k = 5) and 2 unpinned entries reuse two rows
      // and then remove one, leaving k = 2.
      int count = this.manager.getCount();
      int pos = 1;
      int k = this.container.getChildCount();

      for(int i = 0; i < count; ++i) {
         // Pinned entries get no row, so a row's tag is its registry index, not its position in
         // the container.
         if(!this.manager.getItemAt(i).isPinned()) {
            View view = null;
            if(k > 2) {
               view = this.container.getChildAt(pos);
               view.setVisibility(View.VISIBLE);
               // The reused row is detached here and re-added at the same pos below, so the child
               // count is unchanged while k drops by one.
               this.container.removeViewAt(pos);
               --k;
            }

            ViewGroup parent = this.container;
            Context context = parent.getContext();
            if(view == null) {
               view = LayoutInflater.from(context).inflate(LayoutIds.searchEngineMenuItem, parent, false);
            }

            ImageView iconView = (ImageView)view.findViewById(ViewIds.searchEngineIcon);
            TextView titleView = (TextView)view.findViewById(ViewIds.searchEngineTitle);
            ImageView selectedIconView = (ImageView)view.findViewById(ViewIds.searchEngineSelected);
            ThemeItem entry = this.manager.getItemAt(i);
            iconView.setImageDrawable(entry.loadIcon(context));
            titleView.setText(entry.getName());
            // The check icon shows only on the row whose entry equals the registry's selected
            // entry.
            selectedIconView.setVisibility(entry.equals(this.manager.selected)?View.VISIBLE:View.GONE);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            view.setOnTouchListener(this);
            view.setTag(Integer.valueOf(i));
            this.container.addView(view, pos);
            ++pos;
         }
      }

      while(k > 2) {
         this.container.removeViewAt(pos);
         --k;
      }

   }

   private void clearPressedView() {
      if(this.pressedView != null) {
         this.pressedView.setPressed(false);
         this.pressedView = null;
      }

   }

   @Override
   public final void onClick(View v) {
      // A click on a disabled menu only clears the press highlight.
      if(!this.root.isEnabled()) {
         this.clearPressedView();
      } else {
         // Selects the tapped engine and then dismisses with force true, so a choice always closes
         // the menu.
         int index = ((Integer)v.getTag()).intValue();
         ViewGroup view = this.container;
         ThemeItem engine = this.manager.getItemAt(index);
         this.manager.setSelected(engine);
         this.dismiss(true);
      }
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      if(!this.root.isEnabled()) {
         this.clearPressedView();
      } else {
         int action = event.getAction();
         // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; the highlight child is
         // pressed on down and released on up or cancel.
         if(action == 0) {
            this.pressedView = v.findViewById(ViewIds.searchEngineHighlight);
            this.pressedView.setPressed(true);
         } else if(action == 1 || action == 3) {
            this.clearPressedView();
         }
      }

      // Returning false leaves the event unconsumed, so click and long-click handling still run.
      return false;
   }

   @Override
   public final boolean onLongClick(View v) {
      // The enabled check also guards dragController, which dismiss sets to null in the same call
      // that disables root.
      if(!this.root.isEnabled()) {
         this.clearPressedView();
         return false;
      } else {
         int index = ((Integer)v.getTag()).intValue();
         ViewGroup viewContainer = this.container;
         ThemeItem engine = this.manager.getItemAt(index);
         // Disabled engines cannot be dragged; their press highlight is cleared instead.
         if(engine.isEnabled()) {
            this.draggedView = v;
            this.dragController.onStart(v, engine);
         } else {
            this.clearPressedView();
         }

         // Returning true consumes the long press, so no click follows it.
         return true;
      }
   }

    @Override
    public final void onLift(DragEffect dragEffect, Object object, View view) {
        // Do nothing here
    }

   @Override
   public final void onHover(DragEffect effect, Object object, View view, float dragOffsetX, float dragOffsetY) {
   }

   @Override
   public final void onHover(DragEffect effect, Object object, View view) {
   }

   @Override
   public final void onLift(DragEffect effect, Object object, View view, float dragOffsetX, float dragOffsetY) {
      // Only engine drags hide the source row and post the search-engine favorite-menu config.
      if(object instanceof ThemeItem) {
         EventBus.post(FavoriteMenuConfig.forSearchEngine());
         this.draggedView.setVisibility(View.INVISIBLE);
      }

   }

   @Override
   public final void onDrop(DragEffect effect, Object object, View view, float dragOffsetX, float dragOffsetY) {
   }

   @Override
   public final void onDrop(DragEffect effect, Object object, View view) {
      // Dropping an engine posts the empty favorite-menu config and shows the dragged row again,
      // unless an engine selection already cleared draggedView.
      if(object instanceof ThemeItem) {
         EventBus.post(FavoriteMenuConfig.none());
         if(this.draggedView != null) {
            this.draggedView.setVisibility(View.VISIBLE);
            this.draggedView = null;
         }

         this.clearPressedView();
      }

   }
}
