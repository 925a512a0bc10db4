/*
 * Holds one food additive: database id, name, E-number name, causes text and a danger level, all
 * fixed by the constructor since there are no setters. ResultsActivity's list adapter shows name,
 * E-number and causes, and colours the E-number by danger level 0, 1 or 2.
 */
package mitavik.ocrsdk.android;

    /**
     * This class represents a data structure for Zusatzstoffe.
     */

    public class Zusatzstoffe {

        //private variables
        private int _id;
        private String _name, _eName, _causes;
        private int _dangers;

        // constructor
        public Zusatzstoffe(int id, String name, String eName, String causes, int dangers){
            this._id = id;
            this._name = name;
            this._eName = eName;
            this._causes = causes;
            this._dangers = dangers;
        }

        public int getId(){
            return this._id;
        }

        public String getName(){
            return this._name;
        }

        public String getEName(){
            return this._eName;
        }

        public String getCauses(){
            return this._causes;
        }

        public int getDangers(){
        return this._dangers;
    }

    }
