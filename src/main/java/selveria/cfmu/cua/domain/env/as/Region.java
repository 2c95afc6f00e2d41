package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
* <code>Region</code> - a region is a composed airspace.
*/
public class Region extends ComposedAirspace
{
  /**
  * version uid.
  */
  private static final long serialVersionUID = 1L;

  /**
  * IEM type identifier.
  */
  public static final String TYPE_ID = "_env_as_Region";

  // ***************************************
  // Model
  // ***************************************
  public enum Attributes implements Versioned
  {
      /**
       * Region itself declares no fields, so none of these names is backed by a field in this
       * class.
       */
      uuid,
      uid,
      bid,
      states,
      expandedAvailability;

      public boolean isSupportedBy(final NMVersion version)
      {
          // Every attribute is supported in every NMVersion.
          boolean supported = true;
          return supported;
      }
  }

  // -------------------------------------------------------------------------
  // CLASS MODEL
  // -------------------------------------------------------------------------

    /**
     * Class type engine to handle the creation, management and validation of
     * object properties and persistence.
     */
  static public class Engine extends ComposedAirspace.Engine
  {
    /** Singleton instance of this class type engine. */
    public final static Engine instance = new Engine(Region.class, false, false);

    /**
     * Constructor.
     * @param type non-primitive type the engine is for.
     * @param isAbstract true if type is abstract false otherwise.
     * @param isFinal true if type is concrete false otherwise.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

      @Override
    protected void initialise()
    {
      // Region adds no attribute engines; all of them come from the superclass engine.
      super.initialise();
    }

    @Override
    public Region create()
    {
      // The engine is built with isAbstract false, so it can instantiate Region directly.
      return new Region();
    }
  }

  // -------------------------------------------------------------------------
  // ComplexModelObject IMPLEMENTATION
  // -------------------------------------------------------------------------

  @Override
  public String typeId()
  {
      return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
      // The object itself is its delta identity, so distinct but deep-equal regions count as
      // different delta ids.
      return this;
  }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when the invoker is Region or its direct superclass; any other invoker
        // is passed up the chain.
        return invokerClass != Region.class && invokerClass != Region.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
    }

  // -------------------------------------------------------------------------
  // EQUALITY CONTRACT
  // -------------------------------------------------------------------------

  @Override 
  public int hashCode()
  {
    // Only the inherited hash is used, which matches deepEquals adding no Region-specific
    // comparison.
    int code= super.hashCode()  ;
    return code;
  }

  // Model state behaviour

  @Override
  public Region copy()
  {
    // Each call uses a new IEM CopyContext, so nothing recorded during one copy is reused by
    // another.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;    
    if ( equals == false && super.deepEquals(o, context) && o instanceof Region)
    {
      // Region adds no state, so once the superclass comparison holds and o is a Region, the two
      // are equal.
      equals = true;
    }

    return equals;
  }

  // -------------------------------------------------------------------------
  // VALIDATION CONTRACT
  // -------------------------------------------------------------------------

  /**
   * Validates this model object. An object or attribute always validates itself, calls its own
   * sub-objects validation and returns its result. Each entity can return the
   * same object to return a "valid" result otherwise specific errors are
   * created (see hierarchy of the validation.error package).
   * Caution: It is necessary to check for recursion as
   * there can be cycles within a graph. This is achieved by the visitation
   * table. Note that object contents must be visited before assigning the
   * validation errors to prevent early returning incorrect / incomplete errors
   * in the case of an object graph with cycles.
   * <br>If any created error background object contains nested objects errors
   * can be added to it directly instead of returning a distinct structure.
   * <br>The validate method of type engines will take care of explicitly
   * invoking context recording.
   * <br>Note that the context flag can be used to store whether optional
   * reference attributes were found. Those attributes, without -P means should
   * best referenced objects be present, can be added some delayed restricted
   * validation. This should be done in a context engine implementation.validate
   * method.
   *
   * @param context ValidationContext the set of validation context flags to
   *        apply on this object and non-primitive attributes (detailed objects).
   *        Cumulative contexts are allowed.
   * @param version current service model version.
   * @return the related class type validation error if any, null if no errors.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // An object already visited returns its recorded details instead of being validated again, so
    // cycles in the graph do not recurse forever.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validation, so a path that leads back here during
      // validateClass does not re-enter it. The result is recorded only afterwards.
      context.setVisited(this);
      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }

  // Model state behaviour

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(typeId(),
        error,
        attributeValidationErrorList,
        emElementErrorsStr,
        validationErrorsStr);

    return error;
  }

  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Region has no attributes of its own to validate, so this always returns null.
    List<AttributeValidationError> errors = null;

    return errors;
  }

  // -------------------------------------------------------------------------
  // COPY CONTRACT
  // -------------------------------------------------------------------------

  // Model state behaviour

  /**
   * Makes a deep copy of this object.
   * Note that there is intentionally no "copy" method in the Copyable interface to
   * prevent the dispatching of a 0-argument virtual method by scoop.
   *
   * @param context store of repeating contents and relationships about the copied
   *     tree elements.
   */
  @Override
  public Region deepCopy(CopyContext context)
  {
    // A new empty Region is filled by deepCopyAttributes; only superclass attributes exist to
    // copy.
    Region copy = new Region();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Makes a deep copy of this object. Descendant deep copy methods should
   * invoke their parents then deep copy their new attributes (they must
   * implement the Copyable interface). None of the other models must
   * be copied, this is the responsibility of the parent container (with the
   * exception of centre and content of common timed information and airport
   * properties. This is because only one instance of those
   * must be copied for every container model.).
   * Note that there is intentionally no "copy" method on the Copyable as we
   * cannot guarantee the dispatching of a 0-argument virtual method by scoop.
   *
   * @param copy Region containing the copied attributes (if necessary only).
   * @param context store of repeating contents and relationships about the copied
   *     tree elements.
   */
  protected void deepCopyAttributes(Region copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
  }

  // -------------------------------------------------------------------------
  // DELTA CONTRACT
  // -------------------------------------------------------------------------

  /**
   * Determines the difference between this object and the given recent modified model
   * object (the parameter). Descendant delta methods should invoke their
   * parents then delta their new attributes.
   *
   * @param o            Model object to delta with.
   * @param context      store of relationships between the two trees being compared.
   * @return ClassTypeDelta containing the deltas, null if there are no deltas.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The pair of this and o is the visit key, so the same comparison is done once even when it is
    // reached along several paths.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // Compare the object to the other

      if (o == null)
      {
        // When o is null, only the null delta is recorded, left FALSE and right TRUE, and no
        // attributes are compared.
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // Different type ids yield only a typeIdDelta, this id on the left and o's on the right;
        // attributes are not compared.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft((String) typeId());
        typeIdDelta.setRight((String) o.typeId());
        
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Reached only when the type ids match. A null list means no attribute differences, and
        // the result then stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Region)o, context);
        if ((attributeDeltaList != null))
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored against the pair.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Determines the difference between this and the given recent model object (the
   * parameter).
   * Descendant delta methods should invoke their parents then delta their new
   * attributes.
   *
   * @param that         the most recent of the two objects being delta'd (the
   *                    previous being this object).
   * @param context      store of relationships between the two trees being compared.
   * @return List containing the attribute deltas.
   */
  protected List<AttributeDelta> deltaAttributes(Region that, DeltaContext context)
  {
    // Region adds no attributes, so the superclass deltas are returned unchanged.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }
}
