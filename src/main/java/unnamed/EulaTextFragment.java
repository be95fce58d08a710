/*
 * Shows a raw HTML resource with clickable links, a back button and an optional accept button. The
 * resource id and the accept flag come from the arguments set by newInstance, or from saved state
 * after recreation. onSaveInstanceState writes them back under the same keys. Back pops the
 * fragment manager's back stack; accept is passed to the host activity as onEulaAccepted.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;

public final class EulaTextFragment extends Fragment implements View.OnClickListener {
   private static String textIdKey = "textId";
   private static String showAcceptKey = "showAcceptButton";
   private int textResId;
   private boolean showAccept;

   public static EulaTextFragment newInstance(int textId) {
      Bundle args = new Bundle();
      args.putInt(textIdKey, textId);
      // newInstance always turns the accept button on; only a saved state can carry false.
      args.putBoolean(showAcceptKey, true);
      EulaTextFragment fragment = new EulaTextFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public final void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      // Saved state takes priority over the arguments, so both must use the same keys.
      if(savedState == null) {
         savedState = this.getArguments();
      }

      this.textResId = savedState.getInt(textIdKey);
      this.showAccept = savedState.getBoolean(showAcceptKey);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      if(savedState == null) {
         this.getArguments();
      }

      View view = inflater.inflate(LayoutIds.eulaTextLayout, container, false);
      view.findViewById(ViewIds.backButton).setOnClickListener(this);
      if(this.showAccept) {
         view.findViewById(ViewIds.acceptButton).setOnClickListener(this);
      } else {
         // 8 is View.GONE, so the hidden button takes no layout space.
         view.findViewById(ViewIds.acceptButton).setVisibility(8);
      }

      TextView textView = (TextView)view.findViewById(ViewIds.eulaText);

      InputStream stream = null;
      try {
         stream = this.getResources().openRawResource(this.textResId);
         byte[] bytes = new byte[stream.available()];
         stream.read(bytes);
         // Bytes are decoded with the platform default charset and parsed as HTML with no image
         // getter and no tag handler.
         textView.setText(Html.fromHtml(new String(bytes), null, null));
         // LinkMovementMethod makes the links in the parsed text respond to taps.
         textView.setMovementMethod(LinkMovementMethod.getInstance());
      } catch (Exception e) {
         // the text stays empty if the resource can't be read
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (Exception e) {
               // nothing more to do if closing fails
            }
         }
      }

      return view;
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putInt(textIdKey, this.textResId);
      outState.putBoolean(showAcceptKey, this.showAccept);
   }

   @Override
   public final void onClick(View view) {
      int id = view.getId();
      if(id == ViewIds.backButton) {
         // Returns to whatever fragment was shown before this one was added to the back stack.
         this.getFragmentManager().popBackStack();
      } else if(id == ViewIds.acceptButton) {
         ((OnEulaAcceptedListener)this.getActivity()).onEulaAccepted();
      }

   }
}
