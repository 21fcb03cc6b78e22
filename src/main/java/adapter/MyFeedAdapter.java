/*
 * Declares an empty class in the adapter package, with no members.
 */
package adapter;

public class MyFeedAdapter
{
}
