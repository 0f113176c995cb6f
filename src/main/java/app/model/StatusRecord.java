/*
 * Plain holder of three strings, prince, talan and ankit, each with a getter and a setter.
 */
package app.model;

public class StatusRecord {
 public static final String DBOPMOKSNG = "";

  public String prince, talan, ankit;

   public String getprince() {
        return prince;
    }

   public String gettalan() {
      return talan;
   }

   public String getankit() {
       return ankit;
   }

   public void setprince(String prince) {
       this.prince = prince;
   }

   public void settalan(String talan) {
       this.talan = talan;
   }
   public void setankit(String ankit) {
       this.ankit = ankit;
   }
  public StatusRecord(){
  }
  /**
   * Arguments come as ankit, prince, talan, not in the fields' declaration order.
   */
  public  StatusRecord(String ankit,String prince, String talan ){
      this.ankit=ankit;
      this.prince=prince;
      this.talan=talan;
   }
}
