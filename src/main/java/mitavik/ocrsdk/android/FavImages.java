package mitavik.ocrsdk.android;

import android.net.Uri;

    /**
     * A favourite: an image and the name it was saved under.
     */
    public class FavImages {

        private String _imageName;
        private Uri _imagePath;

        public FavImages(String imageName, Uri imagePath){
            this._imageName = imageName;
            // Neither value is checked. A null Uri makes addFavImage throw.
            this._imagePath = imagePath;
        }

        public String getImageName(){
            return this._imageName;
        }

        public Uri getImagePath(){
            return this._imagePath;
        }
    }
