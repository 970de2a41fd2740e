package framework.ui;

/** The loading progress that a level's LoadData and initData are handed; the levels pass null. */
public class ProgressEx
{
}
