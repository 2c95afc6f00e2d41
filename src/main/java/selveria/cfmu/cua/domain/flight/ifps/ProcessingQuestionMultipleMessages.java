package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ProcessingQuestionMultipleMessages
        extends selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestion {

  public static final String TYPE_ID = "_flight_ifps_ProcessingQuestionMultipleMessages";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass) {
    // Returns this type's id when the caller is this class or its direct superclass. Any other
    // invoker gets the superclass answer.
    return invokerClass == ProcessingQuestionMultipleMessages.class
            || invokerClass == ProcessingQuestionMultipleMessages.class.getSuperclass()
            ? TYPE_ID : super.typeId(invokerClass);
  }

  /**
   * Generated <code>_serialVersionUID</code> for Serializable implementation.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Auto-generated type information for accessing and assigning members.
   */
  public enum Attributes implements Versioned {

    /**
     * <code>_nbMessages</code> of type <code>int<code>. No default value.
     */
    nbMessages;

    /**
     *
     * @param version
     * @return boolean
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
      // nbMessages is accepted in every version.
      return true; // all versions supported
    }
  };

  // Methods

  /**
   *
   * @param version
   * @return <code>boolean</code>.
   */
  @Override
  public boolean isSupportedBy(final NMVersion version) {
    // No version excludes this type.
    return true; // all versions supported
  }

  /**
   * Generated setter for <code>_nbMessages</code>.
   *
   * @param nbMessages <code>int</code> to assign to <code>_nbMessages</code>.
   */
  public void setNbMessages(final int nbMessages) {
    _nbMessages = nbMessages;
    // Clearing the flag is what makes the value readable. Assigning _nbMessages alone would still
    // read as unset.
    _nbMessagesNull = false;
  }

  /**
   * Generated getter for <code>_nbMessages</code>.
   *
   * @return <code>int</code>.
   */
  public int getNbMessages() {
    // An unset value throws rather than returning the int default 0, so absence is never mistaken
    // for a count of zero.
    if (_nbMessagesNull) {
      throw new UndefinedPrimitiveFieldException("nbMessages");
    }
    return _nbMessages;
  }

  /**
   * Set null value for primitive field
   *
   */
  public void setNbMessagesNull() {
    // Only the flag is set. The old int stays in _nbMessages but is hidden by the getter and
    // ignored by the flag-aware comparisons.
    _nbMessagesNull = true;
  }

  /**
   * Query null value for primitive field
   *
   * @return the null state of the primitive field
   */
  public boolean isNbMessagesNull() {
    return _nbMessagesNull;
  }

  /**
   * Generated: computes overall hash code
   *
   * @return overall hash code
   */
  public int hashCode() {

    // nbMessages and its flag are not hashed. Only inherited state contributes.
    int code = super.hashCode();

    return code;
  }

  /**
   * Generated: creates a deep copy of this object
   *
   * @return the copy
   */
  public ProcessingQuestionMultipleMessages copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares to another object for equality
   *
   * @param o object with which to compare for equality
   *
   * @return <code>true</code> if the other object is equal to this object,
   * <code>false</code> otherwise
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // The same instance is equal without further checks.
    boolean equals = this == o;

    if (!equals && super.deepEquals(o, context)) {
      // An object of another type stays unequal even after the inherited comparison succeeds.
      if (o instanceof ProcessingQuestionMultipleMessages) {
        final ProcessingQuestionMultipleMessages that = (ProcessingQuestionMultipleMessages) o;

        // Both value and flag go to the engine so that an unset field can be told apart from a set
        // 0.
        equals = Engine.instance._nbMessages.deepEquals(_nbMessages, this._nbMessagesNull, that._nbMessages, that._nbMessagesNull, context);
      }
    }

    return equals;
  }

  /**
   * Generated: validates this object against the IEM constraints.
   *
   * @param context the validation context
   * @param version the Network Manager version
   * @return ClassTypeValidationError
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Validated once per context. The cached result may be null, meaning valid.
    if (context.wasVisited(this)) {
      // Already visited so retrieve cached details (could be null - i.e.
      // we visited this element previously and it was valid).
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marked before validating so cycles do not recurse.
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Only called if <code>context.wasVisited(this)</code> is
   * <code>false</code>.
   *
   * @param context the validation context
   * @param version the Network Manager version
   * @return ClassTypeValidationError
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

    // Inherited errors first, then merged with this type's under its id.
    ClassTypeValidationError superError = super.validateClass(context, version);
    //------------------------------------------------------------------------------------------------------------
    // Attributes of this type
    //------------------------------------------------------------------------------------------------------------
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    //------------------------------------------------------------------------------------------------------------
    // Elements of this type,
    // v_e_c_i type errors
    //------------------------------------------------------------------------------------------------------------
    String[] emElementErrorsStr = null;
    //------------------------------------------------------------------------------------------------------------
    // Elements of children types,
    // v_e_c_i type errors
    //------------------------------------------------------------------------------------------------------------
    Map<String, List<ValidationError>> validationErrorsStr = null;
    //------------------------------------------------------------------------------------------------------------

    return ClassTypeEngine.add(typeId(), superError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validates attributes of type.
   *
   * @param context the validation context
   * @param version the Network Manager version
   * @return a list of validation errors or <code>null</code> if no errors
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

    List<AttributeValidationError> errors = null;
    //------------------------------------------------------------------------------------------------------------
    // _nbMessages
    //------------------------------------------------------------------------------------------------------------
    errors = AttributeEngine.add(errors, Engine.instance._nbMessages.validate(_nbMessages, this._nbMessagesNull, context, version));

    return errors;
  }

  /**
   * Generated: deep copies this object to <code>copy</code>.
   *
   * @param context the <code>selveria.cfmu.common.em.engine.CopyContext</code> to use for copying.
   *
   * @return the copy.
   */
  public ProcessingQuestionMultipleMessages deepCopy(final CopyContext context) {

    final ProcessingQuestionMultipleMessages copy = new ProcessingQuestionMultipleMessages();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Generated: deep copies this object's attributes to <code>copy</code>.
   *
   * Subclasses of this class will need to call their superclass'
   * <code>deepCopyAttributes(...)</code>.
   *
   * @param copy the object to copy to.
   * @param context the <code>selveria.cfmu.common.em.engine.CopyContext</code> holding details of the model objects
   * that have been copied.
   */
  protected void deepCopyAttributes(final ProcessingQuestionMultipleMessages copy, final CopyContext context) {
    // Inherited fields are copied first.
    super.deepCopyAttributes(copy, context);
    //------------------------------------------------------------------------------------------------------------
    // Field: _nbMessages
    //------------------------------------------------------------------------------------------------------------
    copy._nbMessages = this._nbMessages;
    // The flag must be copied along with the value. Otherwise the copy keeps its default true and
    // reads as unset.
    copy._nbMessagesNull = this._nbMessagesNull;
  }

  /**
   * Generated: generates a deep delta between this object and <code>o</code>.
   *
   * @param o object to compare with this object.
   *
   * @return the delta or <code>null</code> if nothing has changed (or an empty
   * delta has been generated).
   * @param context the comparison context.
   */
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

    ClassTypeDelta delta = null;

    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    // A stored result is reused, which also stops recursion on looping graphs.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Marked before comparing, so re-entry during deltaAttributes takes the visited branch.
      context.setVisited(identityPair);

      // Against null, the delta records this side present (false) and the other absent (true).
      if (o == null) {
        delta = new ClassTypeDelta();

        // get the delta for null
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);

      } else if (!typeId().equals(o.typeId())) {
        // Different type - so create a delta
        delta = new ClassTypeDelta();

        // get the delta for the type id
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        // Type ids differ, so only the two ids are recorded and no attributes are compared.
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingQuestionMultipleMessages) o, context);

        // A null list means nothing differs, and null is returned.
        if (attributeDeltaList != null) {
          // create the delta object
          delta = (ClassTypeDelta) new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }

      }

      // Only non-null deltas are cached for the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Generated: generates a delta for this class.
   *
   * @param that the object to compare with this in order to generate the delta
   * @param context contains details of the delta process
   *
   * @return a list of <code>AttributeDelta</code> objects generated for this
   * type.
   */
  protected List<AttributeDelta> deltaAttributes(final ProcessingQuestionMultipleMessages that, final DeltaContext context) {
    // Inherited deltas first, then this type's appended.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    //------------------------------------------------------------------------------------------------------------

    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(ProcessingQuestionMultipleMessages.TYPE_ID);
    // Without a policy, nbMessages is always compared. With one, it is compared only when the
    // policy lists it.
    if (classPolicy == null) {
      // ...create a delta for this attribute if these objects are different!
      deltas = AttributeEngine.add(deltas, Engine.instance._nbMessages.delta(_nbMessagesNull ? null : _nbMessages, that._nbMessagesNull ? null : that._nbMessages, context));
    } else {
      // Only delta if this is in the policy...
      if (classPolicy.containsAttribute(Attributes.nbMessages)) {
        // ...create a delta for this attribute if these objects are different!
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nbMessages);
        // Same null mapping as the policy-free branch, with the policy's algorithm applied.
        deltas = AttributeEngine.add(deltas, Engine.instance._nbMessages.delta(_nbMessagesNull ? null : _nbMessages, that._nbMessagesNull ? null : that._nbMessages, algorithm, context));
      }
    }

    //------------------------------------------------------------------------------------------------------------
    return deltas;
  }
  //
  // Fields
  //

  /**
   * Generated <code>_nbMessages</code>. No default value.
   */
  private int _nbMessages;
  /**
   * Starts true, so a new object has no nbMessages until setNbMessages is called, and the getter
   * throws until then.
   */
  private boolean _nbMessagesNull = true;

  /**
   * Generated static <code>Engine</code> class.
   */
  public static class Engine
          extends selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestion.Engine {

    /**
     * Singleton instance.
     */
    static public final Engine instance = new Engine(ProcessingQuestionMultipleMessages.class, false, false);

    /**
     * Attribute engine for <code>_nbMessages</code>.
     */
    public AttributeEngine<Attributes> _nbMessages;

    /**
     * Constructor.
     *
     * @param type
     * @param isAbstract
     * @param isFinal
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * @see AttributeEngine
     *
     */
    protected void initialise() {
      // Inherited engines are set up first.
      super.initialise();

      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // nbMessages is validated and compared by an int engine, with no contextual variants
      // registered.
      TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _nbMessages = new AttributeEngine<Attributes>(Attributes.nbMessages, true, defaultEngine,
              contextualEngines, contextualOptionality, affectingContexts);

    }

    /**
     * Creates a new instance of this class.
     *
     * @return new instance
     */
    public ProcessingQuestionMultipleMessages create() {
      return new ProcessingQuestionMultipleMessages();
    }

  }

}
