package hani.momanii.supernova_emoji_library.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import hani.momanii.supernova_emoji_library.Helper.m;

public class a{
    m b_3;
    ImageView e;
    EmojiconEditText f;
    Context c;
    View d;
    boolean a = false;
    int g = hani.momanii.supernova_emoji_library.b.ic_action_keyboard;
    int h = hani.momanii.supernova_emoji_library.b.smiley;
    g i;

    final void a(ImageView iconView, int iconRes) {
        iconView.setImageResource(iconRes);
    }

    private void b(){
        b_3.a(a);
    }

    public a(Context context, View anchorView, EmojiconEditText editText, ImageView iconView) {
        this.f = editText;
        this.e = iconView;
        this.c = context;
        this.d = anchorView;
        this.b_3 = new m(anchorView, context, a);
       
    }

    public void a(){
    	b_3.d();        
        b_3.setOnDismissListener(new b(this));
        b_3.a(new c(this));
        b_3.a(new d(this));
        b_3.a(new e(this));
        e.setOnClickListener(new f(this));
    }
    public void a(g listener) {
        this.i = listener;
    }

    public void a(boolean useSystemDefault) {
        this.a = useSystemDefault;
        this.f.setUseSystemDefault(useSystemDefault);
        b();
    }
}
