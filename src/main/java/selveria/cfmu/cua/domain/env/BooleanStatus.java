/*
 * Holds a boolean status that can be unset, plus a description string, as a model class. It
 * supports content equality, deep copy, validation and deltas, each driven through the shared
 * Engine singleton. Engine's initialise builds one AttributeEngine per attribute, and every
 * per-attribute call here goes through those two fields. Validation and deltas cache their results
 * in the supplied context, so repeated or cyclic visits return the stored result. When a
 * ClassDeltaPolicy is registered for TYPE_ID, deltas cover only the attributes that the policy
 * names.
 */
package selveria.cfmu.cua.domain.env;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * status : Boolean status text
 */
public class
BooleanStatus implements ModelClass {

  private static final long  serialVersionUID = 1L;
  public static final String TYPE_ID          = "_env_BooleanStatus";
  public String               typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Only meaningful while _statusNull is false. The primitive cannot hold null itself, so the
   * separate flag marks the unset state.
   */
  private boolean _status;

  /**
   * Starts true, so a new instance has no status until setStatus is called.
   */
  private boolean _statusNull = true;

  /**
   * Setting any value, false included, clears the unset flag.
   */
  public void setStatus(boolean _status) {
    this._status = _status;
    this._statusNull = false;
  }

  /**
   * Reading an unset status throws UndefinedPrimitiveFieldException instead of returning a default
   * of false.
   */
  public boolean getStatus() {
    if (_statusNull) {
      throw new UndefinedPrimitiveFieldException("status");
    }
    return _status;
  }

  /**
   * Only the flag changes. The old _status value stays in the field but is hidden from getStatus,
   * equality and deltas, which all consult the flag.
   */
  public void setStatusNull() {
    this._statusNull = true;
  }

  public boolean isStatusNull() {
    return this._statusNull;
  }

  private String _description;

  public void setDescription(String _description) {
    this._description = _description;
  }

  public String getDescription() {
    return _description;
  }
  @Override
  public int hashCode() {
    // No field feeds the hash, so every instance returns 0. This keeps the hash consistent with
    // the content-based equals at the cost of spreading.
    int code = 0;

    return code;
  }
  @Override
  public final boolean equals(Object o) {
    // Equality is decided by deepEquals in a fresh IEM context. Arguments that are not
    // ComplexModelObject are unequal without further checks.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o,
          new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }
  private static final NMVersion CURRENT_VERSION
          = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role,
          NMVersion version) {
    // Wraps the role in a new IEM ValidateContext using ValidationContext.DEFAULT, then continues
    // with the context-based overload.
    return validate(new ValidateContext(
            ExchangeModelType.IEM,
            ValidationContext.DEFAULT,
            role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }
  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  @Override
  public BooleanStatus copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The identity check short-circuits. Otherwise only another BooleanStatus is compared field by
    // field.
    boolean equals = (this == o);
    if (!equals && (o instanceof BooleanStatus)) {
      BooleanStatus that = (BooleanStatus)o;

      // Both values are passed with their unset flags, so the engine can tell an unset status from
      // a set false one.
      equals = Engine.instance._status.deepEquals(
              _status, _statusNull,
              that._status, that._statusNull,
              context);
      // The && skips the description comparison once status already differs.
      equals = equals &&
              Engine.instance._description.deepEquals(
              _description, that._description,
              context);

    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context,
      NMVersion version) {
    ClassTypeValidationError error = null;

    // The cache is keyed by this object alone, so validating the same instance twice in one
    // context returns the first result.
    if (context.wasVisited(this)) {
      error =
          (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }
  protected ClassTypeValidationError validateClass(ValidateContext context,
      NMVersion version) {
    ClassTypeValidationError error = null;

    // An unsupported version creates the class error and records the version formatted with three
    // parts.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList
        = validateAttributes(context, version);

    // No element-level or keyed errors are produced for this class, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error,
        attributeValidationErrorList, emElementErrorsStr,
        validationErrorsStr);
  }
  private List<AttributeValidationError> validateAttributes(ValidateContext context,
      NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The list starts as null, and AttributeEngine.add folds in each attribute's result, status
    // first and description second.
    errors = AttributeEngine.add(errors, Engine.instance._status.validate(
        _status, _statusNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._description.validate(
        _description, context, version));
    return errors;
  }
  @Override
  public BooleanStatus deepCopy(CopyContext context) {
    BooleanStatus copy = new BooleanStatus();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(BooleanStatus copy, CopyContext context) {
    // The primitive and its unset flag are copied together, so an unset status stays unset in the
    // copy. The description goes through the attribute engine's deepCopy with the same context.
    copy._status = _status;
    copy._statusNull = _statusNull;
    copy._description = (String) Engine.instance._description.deepCopy(_description, context);
  }
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Null comparison target: the delta records a null difference with left false and right
      // true, and the attributes are not compared.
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
        List<AttributeDelta> attributeDeltaList
            = deltaAttributes((BooleanStatus)o,context);
        // A null list means no attribute differed, and delta stays null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas
              = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored. A pair with no difference is marked visited but has no
      // details saved.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }
  protected List<AttributeDelta> deltaAttributes(
      BooleanStatus that,
      DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // The policy, if any, is looked up by this class's TYPE_ID in the delta context.
    ClassDeltaPolicy classPolicy =
        context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
      // An unset status is boxed as null and a set one as a Boolean. For example, this unset and
      // that set to true compares null with Boolean.TRUE.
      deltas = AttributeEngine.add(deltas,
          Engine.instance._status.delta(
              _statusNull ? null : Boolean.valueOf(_status),
              that._statusNull ? null : Boolean.valueOf(that._status),
              context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._description.delta(
          _description, that._description,
          context));

    } else {
      // With a policy present, an attribute is compared only if the policy contains it, using the
      // algorithm the policy gives for it. Attributes the policy leaves out produce no delta.
      if (classPolicy.containsAttribute(Attributes.status)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
            Attributes.status);
        deltas = AttributeEngine.add(deltas,
            Engine.instance._status.delta(
                _statusNull ? null : Boolean.valueOf(_status),
                that._statusNull ? null : Boolean.valueOf(that._status),
                algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.description)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
            Attributes.description);
        deltas = AttributeEngine.add(deltas,
            Engine.instance._description.delta(
                _description, that._description,
                algorithm,
                context));
      }
    }
    return deltas;
  }

  /**
   * Keys for the two attributes, used by the policy lookups and given to each AttributeEngine.
   * Every constant reports support for every version.
   */
  public enum Attributes implements Versioned {
    status,
    description
  ;
    public boolean isSupportedBy(NMVersion version) {
      boolean supported = true;




      return supported;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    boolean supported = true;




    return supported;
  }

  /**
   * Class engine, created as the singleton below and marked neither abstract nor final. Its
   * _status and _description fields stay null until initialise runs.
   */
  public static class Engine extends ClassEngine {

    /**
     * Singleton instance
     */
    public static final Engine instance = new Engine(
            BooleanStatus.class, false, false);

    /**
     * status : Boolean status text
     */
    public AttributeEngine<BooleanStatus.Attributes> _status;

    /**
     * description : Description text associated with status value
     */
    public AttributeEngine<BooleanStatus.Attributes> _description;

    /**
     * Protected constructor
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();

      // One affectingContexts set is shared by both attribute engines. The contextual maps are
      // rebuilt per attribute.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
          = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Status is handled by a BooleanTypeEngine with empty contextual engine and optionality
      // maps.
      TypeEngine defaultEngine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines
          = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality
          = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _status = new AttributeEngine<BooleanStatus.Attributes>(Attributes.status, true,
              defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);


      // Description uses an IEM StringTypeEngine. Fresh maps are assigned below so it shares no
      // map instance with status.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null,null);
      contextualEngines
    	= new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality
    	= new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _description = new AttributeEngine<BooleanStatus.Attributes>(Attributes.description, true,
              defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
    }
    @Override
    public BooleanStatus create() {
      // Returns a new instance whose status is unset and whose description is null.
      return new BooleanStatus();
    }
  }

}
