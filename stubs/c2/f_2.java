package c2;

/**
 * Stand-in for the billing library's result: a, the response code; b, the debug message.
 */
public final class f_2 {
    public int a;
    public String b = "";

    public f_2() {
    }

    public f_2(int a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
