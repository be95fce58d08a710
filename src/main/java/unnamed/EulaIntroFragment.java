/*
 * Intro screen shown before the EULA is accepted. It formats the intro text with the app name and
 * turns a marked part of another text view into a colored link. It reports the continue tap to the
 * host activity.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EulaIntroFragment extends Fragment implements View.OnClickListener {
   protected static String getEulaText(Resources resources) {
      // The app name string is the single format argument substituted into introTextFormat.
      return resources.getString(LayoutIds.introTextFormat, new Object[]{resources.getString(LayoutIds.appName)});
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      // Inflated without attaching, because the fragment manager adds the returned view to the
      // container itself.
      View view = inflater.inflate(LayoutIds.eulaIntroLayout, container, false);
      view.findViewById(ViewIds.continueButton).setOnClickListener(this);
      ((TextView)view.findViewById(ViewIds.introText)).setText(getEulaText(this.getResources()));
      // Both colors come from resources and are passed to BusPostClickListener, which is handed to
      // ViewUtils together with the "_EULA_LINK_" marker and the two resource ids.
      int linkColor = view.getResources().getColor(ActivityHelper.eulaLinkColor);
      int activeColor = view.getResources().getColor(ActivityHelper.eulaLinkActiveColor);
      BusPostClickListener linkSpan = new BusPostClickListener(linkColor, activeColor);
      ViewUtils.setLinkInString((TextView)view.findViewById(ViewIds.eulaLink), linkSpan, "_EULA_LINK_", LayoutIds.eulaLinkTemplate, LayoutIds.eulaLinkLabel);
      return view;
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // The host activity must implement OnIntroAcceptedListener, or this cast throws
      // ClassCastException.
      if(id == ViewIds.continueButton) {
         ((OnIntroAcceptedListener)this.getActivity()).onIntroAccepted();
      }

   }
}
