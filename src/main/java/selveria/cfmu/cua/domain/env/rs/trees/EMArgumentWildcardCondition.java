/*
 * Models a condition with three optional short attributes (error number, position, sub-position)
 * and a string with wildcards, plus the copy, deep-equality, validation and delta logic for them.
 * Each short is paired with a null flag, because a primitive cannot be null: setters clear the
 * flag, the setNull methods raise it, and getters throw while it is raised. The nested Engine
 * singleton holds one AttributeEngine per attribute, and deepEquals, validate, deepCopy and delta
 * each let the superclass handle its part first, then pass each attribute to its engine.
 * Validation and delta mark each object, or each object pair, as visited in their context and
 * return the stored result when it comes up again.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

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
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class EMArgumentWildcardCondition extends Condition {
  /**
   * Returned by typeId() and used as the key when deltaAttributes looks up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_env_rs_trees_EMArgumentWildcardCondition";

  /**
   * Meaningful only while _errorNumberNull is false.
   */
  private short _errorNumber;

  /**
   * Starts true, so a new instance reports errorNumber as absent and getErrorNumber throws until
   * setErrorNumber runs.
   */
  private boolean _errorNumberNull = true;

  private short _position;

  private boolean _positionNull = true;

  private short _subPosition;

  private boolean _subPositionNull = true;

  /**
   * Unlike the shorts, absence here is simply a null reference, with no separate flag.
   */
  private String _stringWithWildcards;

  private static final long serialVersionUID = 1L;

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    // The instance itself serves as its delta identity.
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Answers TYPE_ID when asked for this class or its direct superclass (Condition). Any other
    // invoker class is passed up to super.typeId.
    return
      (invokerClass == EMArgumentWildcardCondition.class || invokerClass == EMArgumentWildcardCondition.class.getSuperclass()) ?
        TYPE_ID : super.typeId(invokerClass);
  }

  public void setErrorNumber(short value) {
    _errorNumber = value;
    // Clearing the flag makes the stored value visible to the getter, deepEquals, validate and
    // delta.
    _errorNumberNull = false;
  }

  public short getErrorNumber() {
    if (_errorNumberNull) {
      // Throws rather than returning 0, so an unset field can't be mistaken for zero. Callers
      // should check isErrorNumberNull first.
      throw new UndefinedPrimitiveFieldException("errorNumber");
    }
    return _errorNumber;
  }

  public void setErrorNumberNull() {
    // Only the flag changes. The old short stays in _errorNumber, hidden from the getter, but
    // deepCopyAttributes still copies it.
    _errorNumberNull = true;
  }

  public boolean isErrorNumberNull() {
    return _errorNumberNull;
  }

  public void setPosition(short value) {
    _position = value;
    _positionNull = false;
  }

  public short getPosition() {
    // Same contract as getErrorNumber: throws while the position flag is raised.
    if (_positionNull) {
      throw new UndefinedPrimitiveFieldException("position");
    }
    return _position;
  }

  public void setPositionNull() {
    _positionNull = true;
  }

  public boolean isPositionNull() {
    return _positionNull;
  }

  /**
   * Setting any value, including 0, marks subPosition as present.
   */
  public void setSubPosition(short value) {
    _subPosition = value;
    _subPositionNull = false;
  }

  public short getSubPosition() {
    // Throws while unset, so check isSubPositionNull before reading.
    if (_subPositionNull) {
      throw new UndefinedPrimitiveFieldException("subPosition");
    }
    return _subPosition;
  }

  public void setSubPositionNull() {
    _subPositionNull = true;
  }

  public boolean isSubPositionNull() {
    return _subPositionNull;
  }

  public void setStringWithWildcards(String value) {
    _stringWithWildcards = value;
  }

  public String getStringWithWildcards() {
    return _stringWithWildcards;
  }

  public int hashCode() {
    // The hash comes only from the superclass. The four attributes declared here add nothing to
    // it.
    int hash = super.hashCode();
    return hash;
  }

  public EMArgumentWildcardCondition copy() {
    // Each call gets a fresh IEM CopyContext, so separate copy() calls share no copy state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
    // Identical references are equal at once. Otherwise the superclass part must match and other
    // must be this type. Then each attribute is compared by its engine, with the null flags passed
    // along. The && chain stops at the first mismatch.
    boolean ret = (this == other);
    if (!ret && super.deepEquals(other, context) && other instanceof EMArgumentWildcardCondition) {
      EMArgumentWildcardCondition o = (EMArgumentWildcardCondition)other;
      ret =
        EMArgumentWildcardCondition.Engine.instance._errorNumber.deepEquals(_errorNumber, _errorNumberNull, o._errorNumber, o._errorNumberNull, context) &&
        EMArgumentWildcardCondition.Engine.instance._position.deepEquals(_position, _positionNull, o._position, o._positionNull, context) &&
        EMArgumentWildcardCondition.Engine.instance._subPosition.deepEquals(_subPosition, _subPositionNull, o._subPosition, o._subPositionNull, context) &&
        EMArgumentWildcardCondition.Engine.instance._stringWithWildcards.deepEquals(_stringWithWildcards, o._stringWithWildcards, context);
    }
    return ret;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs. A re-entry during validation
    // therefore reads whatever details are stored at that moment instead of recursing again. The
    // result is stored once validation finishes.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // The superclass error and this class's attribute errors are combined by ClassTypeEngine.add
    // under this type id. No element-level errors or error map are supplied here.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts null and is passed through AttributeEngine.add once per attribute, in declaration
    // order.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, EMArgumentWildcardCondition.Engine.instance._errorNumber.validate(_errorNumber, _errorNumberNull, context, version));
    errors = AttributeEngine.add(errors, EMArgumentWildcardCondition.Engine.instance._position.validate(_position, _positionNull, context, version));
    errors = AttributeEngine.add(errors, EMArgumentWildcardCondition.Engine.instance._subPosition.validate(_subPosition, _subPositionNull, context, version));
    errors = AttributeEngine.add(errors, EMArgumentWildcardCondition.Engine.instance._stringWithWildcards.validate(_stringWithWildcards, context, version));
    return errors;
  }

  public EMArgumentWildcardCondition deepCopy(CopyContext context) {
    // Builds an empty instance and fills it through deepCopyAttributes, so the superclass fields
    // are copied before this class's fields.
    EMArgumentWildcardCondition ret = new EMArgumentWildcardCondition();
    deepCopyAttributes(ret, context);
    return ret;
  }

  protected void deepCopyAttributes(EMArgumentWildcardCondition other, CopyContext context) {
    super.deepCopyAttributes(other, context);
    // Primitives and their flags are copied as they are, including values hidden behind a raised
    // flag. Only the string goes through its engine's deepCopy with the shared context.
    other._errorNumber = _errorNumber;
    other._errorNumberNull = _errorNumberNull;
    other._position = _position;
    other._positionNull = _positionNull;
    other._subPosition = _subPosition;
    other._subPositionNull = _subPositionNull;
    other._stringWithWildcards = (String)EMArgumentWildcardCondition.Engine.instance._stringWithWildcards.deepCopy(_stringWithWildcards, context);
  }

  public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited mark is keyed on the (this, other) pair, so diffing the same two objects again
    // returns the stored delta instead of recomputing it.
    IdentityPair<ModelObject> pair = new IdentityPair<>(this, other);
    if (!context.wasVisited(pair)) {
      context.setVisited(pair);
      // Comparing against null yields only a null-ness delta, left FALSE and right TRUE, with no
      // attribute comparison.
      if (other == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(other.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeDelta = new StringTypeDelta();
        typeDelta.setLeft(typeId());
        typeDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeDelta);
      }
      else {
        // The type ids matched, and the cast relies on that. A null list means no attribute
        // differed, and then no delta is built.
        List<AttributeDelta> attributeDelta = deltaAttributes((EMArgumentWildcardCondition)other, context);
        if (attributeDelta != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attrDeltaArray = new AttributeDelta[attributeDelta.size()];
          attributeDelta.toArray(attrDeltaArray);
          delta.setAttributeDeltas(attrDeltaArray);
        }
      }
      // Only non-null deltas are stored as details. A pair with no differences stays marked
      // visited with nothing stored for it.
      if (delta != null) {
        context.setVisitedDetails(pair, delta);
      }
    }
    else {
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(EMArgumentWildcardCondition o, DeltaContext context) {
    List<AttributeDelta> attributeDelta = super.deltaAttributes(o, context);
    // With no policy registered for TYPE_ID, all four attributes are diffed with the engines'
    // default algorithm. With a policy, only the attributes it lists are diffed, each with its own
    // algorithm.
    ClassDeltaPolicy policy = (ClassDeltaPolicy)context.getPolicy(EMArgumentWildcardCondition.TYPE_ID);
    if (policy == null) {
      // A raised flag turns into a null boxed value. For example, an unset errorNumber here and 5
      // on o become delta(null, 5), not delta(0, 5).
      attributeDelta = AttributeEngine.add(attributeDelta, EMArgumentWildcardCondition.Engine.instance._errorNumber.delta(
            _errorNumberNull ? null : _errorNumber,
            o._errorNumberNull ? null : o._errorNumber,
            context));
      attributeDelta = AttributeEngine.add(attributeDelta, EMArgumentWildcardCondition.Engine.instance._position.delta(
            _positionNull ? null : _position,
            o._positionNull ? null : o._position,
            context));
      attributeDelta = AttributeEngine.add(attributeDelta, EMArgumentWildcardCondition.Engine.instance._subPosition.delta(
            _subPositionNull ? null : _subPosition,
            o._subPositionNull ? null : o._subPosition,
            context));
      attributeDelta = AttributeEngine.add(attributeDelta, EMArgumentWildcardCondition.Engine.instance._stringWithWildcards.delta(
            _stringWithWildcards,
            o._stringWithWildcards,
            context));
    }
    else {
      // Attributes missing from the policy are skipped entirely, so changes to them never appear
      // in the delta.
      if (policy.containsAttribute(Attributes.errorNumber)) {
        TypeDeltaAlgorithm deltaAlgorithm = policy.getTypeDeltaAlgorithm(Attributes.errorNumber);
        attributeDelta = AttributeEngine.add(attributeDelta, EMArgumentWildcardCondition.Engine.instance._errorNumber.delta(
              _errorNumberNull ? null : _errorNumber,
              o._errorNumberNull ? null : o._errorNumber,
              deltaAlgorithm,
              context));
      }
      if (policy.containsAttribute(Attributes.position)) {
        TypeDeltaAlgorithm deltaAlgorithm = policy.getTypeDeltaAlgorithm(Attributes.position);
        attributeDelta = AttributeEngine.add(attributeDelta, EMArgumentWildcardCondition.Engine.instance._position.delta(
              _positionNull ? null : _position,
              o._positionNull ? null : o._position,
              deltaAlgorithm,
              context));
      }
      if (policy.containsAttribute(Attributes.subPosition)) {
        TypeDeltaAlgorithm deltaAlgorithm = policy.getTypeDeltaAlgorithm(Attributes.subPosition);
        attributeDelta = AttributeEngine.add(attributeDelta, EMArgumentWildcardCondition.Engine.instance._subPosition.delta(
              _subPositionNull ? null : _subPosition,
              o._subPositionNull ? null : o._subPosition,
              deltaAlgorithm,
              context));
      }
      if (policy.containsAttribute(Attributes.stringWithWildcards)) {
        TypeDeltaAlgorithm deltaAlgorithm = policy.getTypeDeltaAlgorithm(Attributes.stringWithWildcards);
        attributeDelta = AttributeEngine.add(attributeDelta, EMArgumentWildcardCondition.Engine.instance._stringWithWildcards.delta(
              _stringWithWildcards,
              o._stringWithWildcards,
              deltaAlgorithm,
              context));
      }
    }
    return attributeDelta;
  }

  /**
   * Supported by every NMVersion; nothing is checked.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * The constants name the attributes. Each AttributeEngine is built with one, and policies are
   * queried with them.
   */
  public static enum Attributes implements Versioned {
    errorNumber,
    position,
    subPosition,
    stringWithWildcards;

    /**
     * Each attribute is supported by every version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public static class Engine extends Condition.Engine {
    /**
     * The shared engine that every instance method reaches through Engine.instance. It is
     * registered for this class as neither abstract nor final.
     */
    public static final EMArgumentWildcardCondition.Engine instance = new EMArgumentWildcardCondition.Engine(EMArgumentWildcardCondition.class, false, false);

    public AttributeEngine<Attributes> _errorNumber;

    public AttributeEngine<Attributes> _position;

    public AttributeEngine<Attributes> _subPosition;

    public AttributeEngine<Attributes> _stringWithWildcards;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Builds the four attribute engines after the superclass ones. Three use ShortTypeEngine and
     * the string uses an IEM StringTypeEngine. Each gets its own empty maps of contextual engines
     * and optionality, and all four share one affectingContexts set.
     */
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new ShortTypeEngine(null, null, false, false);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _errorNumber = new AttributeEngine<Attributes>(
        Attributes.errorNumber,
        true,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
      TypeEngine defaultEngine0 = new ShortTypeEngine(null, null, false, false);
      Map<ValidationContext, TypeEngine> contextualEngines0 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<ValidationContext, AttributePresence>();
      _position = new AttributeEngine<Attributes>(
        Attributes.position,
        true,
        defaultEngine0,
        contextualEngines0,
        contextualOptionality0,
        affectingContexts);
      TypeEngine defaultEngine1 = new ShortTypeEngine(null, null, false, false);
      Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
      _subPosition = new AttributeEngine<Attributes>(
        Attributes.subPosition,
        true,
        defaultEngine1,
        contextualEngines1,
        contextualOptionality1,
        affectingContexts);
      TypeEngine defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM,
      null, null, false, false, null, null);
      Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
      _stringWithWildcards = new AttributeEngine<Attributes>(
        Attributes.stringWithWildcards,
        true,
        defaultEngine2,
        contextualEngines2,
        contextualOptionality2,
        affectingContexts);
    }

    @Override
    public EMArgumentWildcardCondition create() {
      return new EMArgumentWildcardCondition();
    }
  }
}
