/*
 * Holds a query made of a plan number, a modification timestamp, the user who made the change and
 * an array of regulations, plus the engine that drives its copy, comparison, validation and delta
 * work. Each instance method first calls the Query superclass for inherited state, then hands each
 * field to the matching AttributeEngine in the static Engine singleton, always in the order
 * planNumId, modified, modifiedBy, regulations. The int plan number is paired with a null flag
 * because a primitive cannot be null. validate and delta record visited objects in their context,
 * so each object or pair is worked out once even when the graph is shared or cyclic.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdqRegUpd extends Query
{
  private static final long serialVersionUID = 1L;
  /**
   * Serves both as the id returned by typeId and as the key that deltaAttributes uses to look up a
   * ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_atfcm_NdqRegUpd";
  @Override
  public String typeId()
  {
    return TYPE_ID;
  }
  @Override
  public Object deltaId()
  {
    // The instance itself is the delta identity, so delta matching for this type works by object,
    // not by a key field.
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass)
  {
    // A call made on behalf of this class or of its direct superclass Query resolves to this
    // type's id, so Query-level code sees the concrete type; any other invoker class is passed up
    // to the superclass.
    if (invokerClass == NdqRegUpd.class || invokerClass == NdqRegUpd.class.getSuperclass())
    {
      return TYPE_ID;
    }
    return super.typeId(invokerClass);
  }

  /**
   * The constants name the four attributes and are the keys a ClassDeltaPolicy is queried with in
   * deltaAttributes.
   */
  public enum Attributes
          implements Versioned
  {
    planNumId,
    modified,
    modifiedBy,
    regulations;

    /**
     * @return true, if and only if the attribute is supported by the given version.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
      // Every attribute is reported as supported whatever the version.
      return true;
    }

  }
  /**
   * @return true, if and only if the class is supported by the given version.
   */
  @Override
  public boolean isSupportedBy(NMVersion version) {
    // The class is reported as supported by every NMVersion.
    return true;
  }

  /**
   * Meaningful only while _planNumIdNull is false; the stored int is otherwise ignored.
   */
  private int _planNumId;
  /**
   * Starts true, so a freshly built object has an undefined plan number rather than a plan number
   * of 0.
   */
  private boolean _planNumIdNull = true;
  private DateAndHms _modified;
  private String _modifiedBy;
  private AmeRegulation[] _regulations;

  public NdqRegUpd()
  {
  }

  public void setPlanNumId(int planNumId) {
    _planNumId = planNumId;
    // Setting a value is the only way to clear the null flag.
    _planNumIdNull = false;
  }
  public int getPlanNumId() {
    // Throws instead of returning the leftover int, so callers that may meet an undefined plan
    // number should check isPlanNumIdNull first.
    if (_planNumIdNull) {
      throw new UndefinedPrimitiveFieldException("planNumId");
    }
    return _planNumId;
  }
  public void setPlanNumIdNull() {
    // Only the flag is reset; the old int stays in the field but getPlanNumId will now throw.
    _planNumIdNull = true;
  }
  public boolean isPlanNumIdNull() {
    return _planNumIdNull;
  }
  public void setModified(DateAndHms modified) {
    _modified = modified;
  }
  public DateAndHms getModified() {
    return _modified;
  }
  public void setModifiedBy(String modifiedBy) {
    _modifiedBy = modifiedBy;
  }
  public String getModifiedBy() {
    return _modifiedBy;
  }
  public void setRegulations(AmeRegulation[] regulations) {
    // The array reference is kept as given, so later changes to the caller's array show through
    // this object.
    _regulations = regulations;
  }
  public AmeRegulation[] getRegulations() {
    // Returns the internal array itself, not a copy.
    return _regulations;
  }

  @Override
  public int hashCode()
  {
    // Only the superclass hash is used; none of the four fields here contribute, so objects that
    // differ only in these fields hash alike.
    int code = super.hashCode();
    return code;
  }

  @Override
  public NdqRegUpd copy()
  {
    // Starts a fresh CopyContext for the IEM exchange model, so a plain copy shares no visit state
    // with any other copy run.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same reference is equal at once; otherwise the superclass check and the type check must
    // pass before any field is compared.
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context) && o instanceof NdqRegUpd) {
      NdqRegUpd that = (NdqRegUpd)o;
      // The plan number is compared as a value together with its null flag; the && chain stops at
      // the first field that differs.
      equals = (Engine.instance._planNumId.deepEquals(_planNumId, _planNumIdNull, that._planNumId, that._planNumIdNull, context) &&
                Engine.instance._modified.deepEquals(_modified, that._modified, context) &&
                Engine.instance._modifiedBy.deepEquals(_modifiedBy, that._modifiedBy, context) &&
                Engine.instance._regulations.deepEquals(_regulations, that._regulations, context));
    }

    return equals;
  }


  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // An object already seen in this context returns the result stored earlier instead of being
    // validated again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // Marked visited before validateClass runs, so a cycle that leads back to this object
      // through its regulations does not recurse without end.
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Merges the superclass result with the attribute errors; the element-error array and error
    // map are passed as null since this class adds neither.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

    // Starts from null and lets AttributeEngine.add fold in each attribute's result in the fixed
    // field order.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._planNumId.validate(_planNumId, _planNumIdNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._modified.validate(_modified, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._modifiedBy.validate(_modifiedBy, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._regulations.validate(_regulations, context, version));
    return errors;
  }

  @Override
  public NdqRegUpd deepCopy(CopyContext context)
  {
    // A new empty instance is filled by deepCopyAttributes, which is protected so the filling step
    // can be reused on a given target.
    NdqRegUpd copy = new NdqRegUpd();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(NdqRegUpd copy, CopyContext context) {
    // Inherited fields are copied first; the plan number and its flag are copied as plain values,
    // while the other three go through their engines, whose Object result is cast back.
    super.deepCopyAttributes(copy, context);
    copy._planNumId = _planNumId;
    copy._planNumIdNull = _planNumIdNull;
    copy._modified = (DateAndHms)Engine.instance._modified.deepCopy(_modified, context);
    copy._modifiedBy = (String)Engine.instance._modifiedBy.deepCopy(_modifiedBy, context);
    copy._regulations = (AmeRegulation[])Engine.instance._regulations.deepCopy(_regulations, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

    // Stays null when nothing differs. A null other object gives a null delta of left FALSE and
    // right TRUE; differing type ids give only a type-id delta and skip the fields; matching types
    // give attribute deltas.
    ClassTypeDelta delta = null;

    // Visits are keyed by the ordered pair of objects, so comparing the same two objects again in
    // one context reuses the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new ClassTypeDelta();
          BooleanTypeDelta nullDelta = new BooleanTypeDelta();
          nullDelta.setLeft(Boolean.FALSE);
          nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqRegUpd)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array sized to its length, the form ClassTypeDelta takes.
          AttributeDelta[]  attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Details are stored only when a difference was found.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(NdqRegUpd that, DeltaContext context) {

    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // With no policy registered under TYPE_ID all four attributes are compared with their default
    // algorithm; with a policy only the attributes it contains are compared, each with the
    // algorithm it names.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // An undefined plan number is passed as null, so undefined compares as absent; for example
      // an undefined plan number against 7 becomes delta(null, 7) rather than delta(0, 7).
      deltas = AttributeEngine.add(deltas, Engine.instance._planNumId.delta(_planNumIdNull ? null : _planNumId, that._planNumIdNull ? null : that._planNumId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(_modified, that._modified, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._modifiedBy.delta(_modifiedBy, that._modifiedBy, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._regulations.delta(_regulations, that._regulations, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.planNumId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.planNumId);
        deltas = AttributeEngine.add(deltas, Engine.instance._planNumId.delta(_planNumIdNull ? null : _planNumId, that._planNumIdNull ? null : that._planNumId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.modified)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
        deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(_modified, that._modified, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.modifiedBy)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedBy);
        deltas = AttributeEngine.add(deltas, Engine.instance._modifiedBy.delta(_modifiedBy, that._modifiedBy, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.regulations)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulations);
        deltas = AttributeEngine.add(deltas, Engine.instance._regulations.delta(_regulations, that._regulations, algorithm, context));
      }
    }
    return deltas;
  }


  /**
   * Singleton that holds one AttributeEngine per field; every instance method above reaches its
   * per-field logic through Engine.instance.
   */
  public static class Engine
          extends Query.Engine
  {

    /**
     * Assigned once in the static block when the class loads.
     */
    public static final Engine instance;

    public AttributeEngine<Attributes> _planNumId;
    public AttributeEngine<Attributes> _modified;
    public AttributeEngine<Attributes> _modifiedBy;
    public AttributeEngine<Attributes> _regulations;

    @SuppressWarnings("unchecked")
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Superclass engines are set up before the four attribute engines here are built.
      super.initialise();

      // A single affectingContexts set is shared by all four attribute engines, while each
      // attribute gets its own fresh maps for contextual engines and optionality, all left empty
      // here.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // The plan number is typed through the PlanNumIdEngine typedef.
      TypeEngine  defaultEngine =  new TypedefTypeEngine(PlanNumIdEngine.instance);
      Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _planNumId = new AttributeEngine<Attributes>(Attributes.planNumId,
                                                           false,
                                                           defaultEngine,
                                                           contextualEngines,
                                                           contextualOptionality,
                                                           affectingContexts);

      // The timestamp uses the class engine of DateAndHms, so it is copied, compared and validated
      // as a nested object.
      defaultEngine =  new ClassTypeEngine(DateAndHms.Engine.instance);
      contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _modified = new AttributeEngine<Attributes>(Attributes.modified,
                                                           false,
                                                           defaultEngine,
                                                           contextualEngines,
                                                           contextualOptionality,
                                                           affectingContexts);

      // The user string is typed through the UserIdEngine typedef.
      defaultEngine =  new TypedefTypeEngine(UserIdEngine.instance);
      contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _modifiedBy = new AttributeEngine<Attributes>(Attributes.modifiedBy,
                                                           false,
                                                           defaultEngine,
                                                           contextualEngines,
                                                           contextualOptionality,
                                                           affectingContexts);

      // Each element of the regulations array is handled by the AmeRegulation class engine.
      defaultEngine =  new ArrayTypeEngine(null,
                                           null,
                                           false,
                                           false,
                                           false,
                                           false,
                                           new ClassTypeEngine(AmeRegulation.Engine.instance));
      contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _regulations = new AttributeEngine<Attributes>(Attributes.regulations,
                                                            false,
                                                            defaultEngine,
                                                            contextualEngines,
                                                            contextualOptionality,
                                                           affectingContexts);

    }

    @Override
    public NdqRegUpd create()
    {
      // Returns an empty instance whose plan number is undefined.
      return new NdqRegUpd();
    }

    static {
      // Built at class load as neither abstract nor final, before any use of Engine.instance.
      instance = new Engine(NdqRegUpd.class, false, false);
    }

  }


}
