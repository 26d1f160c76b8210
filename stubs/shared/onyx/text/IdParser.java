// Stand-in for the maker's id parser: the numbers a licence id such as "4711-0815" holds, in order.
package shared.onyx.text;

public final class IdParser {
    public static int[] parse(String ids) {
        String digits = ids.replaceAll("\\D+", " ").trim();
        if (digits.isEmpty())
            return new int[0];
        String[] parts = digits.split(" ");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++)
            numbers[i] = Integer.parseInt(parts[i]);
        return numbers;
    }
}
