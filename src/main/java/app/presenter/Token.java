/*
 * Wraps one string and carries it through a Parcel. writeToParcel and the private Parcel
 * constructor must stay in step, one string each.
 */
package app.presenter;

import android.os.Parcel;
import android.os.Parcelable;

public final class Token implements Parcelable {

  /**
   * May be null, because writeString and readString carry null through a Parcel.
   */
  public final String value;

  public Token(String value) {
    this.value = value;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(value);
  }

  private Token(Parcel in) {
    this.value = in.readString();
  }

  public static final Parcelable.Creator<Token> CREATOR
      = new Parcelable.Creator<Token>() {

    @Override
    public Token createFromParcel(Parcel source) {
      return new Token(source);
    }

    @Override
    public Token[] newArray(int size) {
      return new Token[size];
    }
  };
}
