package bean;

/**
 * A company contact, handed to CustomDialogTool's contact listeners.
 */
public class CompanyContactBean {
}
