/*
 * Holds one validation error record: an enum code, a free-text description and an optional int
 * index whose absence is tracked by a separate flag. It implements the model-object operations of
 * deep equality, validation, deep copy and delta over those three attributes. Each operation hands
 * per-attribute work to the matching AttributeEngine held by the nested singleton Engine, which
 * builds those engines in initialise. Validation and delta record each visited object, or object
 * pair, in their context, so a repeated visit returns the stored result instead of recomputing it.
 * The shorter overloads build an IEM context and, for validation, default to the version built
 * from 24, 0, 0.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Validation error details.
 *
 *
 */
public class ValidationError implements ModelClass {
  
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_ValidationError";

  private ValidationErrorCode _code;

  private String _description;

  private int _index;

  /**
   * Starts true, so a new object has no index. setIndex clears the flag and setIndexNull sets it
   * again without touching _index, so _index keeps its last value; readers in this class check or
   * pass this flag alongside it.
   */
  private boolean _indexNull = true;

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }
  
  /**
   * Sets the value of the code attribute.
   *
   * 
   * @param _code The value to set.
   */
  public void setCode(ValidationErrorCode _code) {
    this._code = _code;
  }

  /**
   * Gets the value of the code attribute.
   *
   * 
   * @return The value of the attribute.
   */
  public ValidationErrorCode getCode() {
    return _code;
  }
  
  /**
   * Sets the value of the description attribute.
   *
   * 
   * @param _description The value to set.
   */
  public void setDescription(String _description) {
    this._description = _description;
  }

  /**
   * Gets the value of the description attribute.
   *
   * 
   * @return The value of the attribute.
   */
  public String getDescription() {
    return _description;
  }
  
  /**
   * Sets the value of the index attribute.
   *
   * 
   * @param _index The value to set.
   */
  public void setIndex(int _index) {
    this._index = _index;
    // Any assignment, including 0, marks the index as defined.
    _indexNull = false;
  }

  /**
   * Gets the value of the index attribute.
   * <p>
   * - value should be checked for null first by invoking isIndexNull().
   *
   * 
   * @return The value of the attribute.
   */
  public int getIndex() {
    // For example, calling getIndex on a freshly created object throws, because the flag is still
    // true.
    if (_indexNull) throw new UndefinedPrimitiveFieldException("index");
    return _index;
  }
  
  /**
   * Sets the value of the index attribute to null.
   */
  public void setIndexNull() {
    // Only the flag changes; a later setIndex overwrites the old value.
    _indexNull = true;
  }

   /**
    * Returns true if the index attribute is null.
    *
    * 
    * @return True if the index attribute is null.
    */
  public boolean isIndexNull() {
    return _indexNull;
  }
  /**
   * Returns a constant hash code.
   */
  public int hashCode() {
    // Every instance returns the same value, so the hash stays consistent with the attribute-based
    // equals even when attributes change after the object is placed in a hash collection. All
    // instances fall into the same bucket.
    int code = 0;

    return code;
  }
  
  /**
   * Compares this object with another object. The objects must be of the same class
   * and the composite attributes must be deep equal.
   */
  public final boolean equals(final Object o) {
    // A null or a non-model argument fails instanceof and yields false. A ComplexModelObject of
    // another class reaches deepEquals, which returns false unless it is a ValidationError.
    return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject) o,
        new EqualsContext(ExchangeModelType.IEM)) : false;
  }
  
  /**
   * Used by every validate overload that is not given a version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    // The role-only overloads validate against ValidationContext.DEFAULT in an IEM context.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Computes the difference between two objects.
   */
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Recursively copies the object.
   */
  public ValidationError copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // Identity short-circuits the attribute comparison.
    boolean equals = (this == o);

    if(!equals && o instanceof ValidationError){
      final ValidationError that = (ValidationError)o;
      // All three attributes must match. The index is compared together with both null flags, so
      // the index engine sees whether each side is set, not just the raw ints.
      equals = Engine.instance._code.deepEquals(this._code, that._code, context)
        && Engine.instance._description.deepEquals(this._description, that._description, context)
        && Engine.instance._index.deepEquals(this._index, this._indexNull, that._index, that._indexNull, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // The stored details may be null when the earlier pass found no errors.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking the object visited before validating means a re-entrant visit to this object stops
      // at the check above instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    // class validation
    ClassTypeValidationError error = null;
    // isSupportedBy in this class returns true for every version, so this error is only built if a
    // subclass overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
  
    // attribute validation
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
  
    // collection element validation
    String[] emElementErrorsStr = null;
  
    // composite attribute validation
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
  
    // This class has no collection or nested-class attributes, so the element and composite error
    // inputs are passed as null.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // The list starts null and is threaded through each add call; the value each call returns
    // replaces it.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors,  Engine.instance._code.validate(_code, context, version));
    errors = AttributeEngine.add(errors,  Engine.instance._description.validate(_description, context, version));
    // The index is validated together with its flag, so an unset index is reported to the engine
    // as absent.
    errors = AttributeEngine.add(errors,  Engine.instance._index.validate(_index, _indexNull, context, version));
    return errors;
  }

  public ValidationError deepCopy(final CopyContext context) {
    ValidationError copy = new ValidationError(); 
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final ValidationError copy, final CopyContext context) {
    // The code and description go through their engines. The primitive index and its flag are
    // copied directly, so a copy of an object with no index also has none.
    copy._code = (ValidationErrorCode)Engine.instance._code.deepCopy(this._code, context);
    copy._description = (java.lang.String)Engine.instance._description.deepCopy(this._description, context);
    copy._index = this._index;
    copy._indexNull = this._indexNull;
  }

  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta =  null;
    // The visited key is the ordered pair of this object and the other one, so comparing the same
    // two objects again reuses the result.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
  
      // class delta
  
      if (o==null) {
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
         // complex class delta  
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ValidationError) o, context);
        // A null list means no attribute differed, so two equal objects yield a null delta.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored as visited details.
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }  
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final ValidationError that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
  
    // get the policy to apply when computing the delta for ValidationError
    final ClassDeltaPolicy classPolicy = context.getPolicy(ValidationError.TYPE_ID);
  
    // With no policy registered for this type, all three attributes are compared. With a policy,
    // only the attributes it lists are compared, each with the algorithm the policy gives.
    if (classPolicy == null) {
      // no policy specified - use standard algorithm
      deltas = AttributeEngine.add(deltas, Engine.instance._code.delta(this._code, that._code, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, context));
      // The index is boxed to an Integer, or passed as null when its flag is set. For example,
      // this index 3 against an unset index on the other side becomes delta(3, null).
      deltas = AttributeEngine.add(deltas, Engine.instance._index.delta(this._indexNull?null:this._index, that._indexNull?null:that._index, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.code)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.code);
        deltas = AttributeEngine.add(deltas, Engine.instance._code.delta(this._code, that._code, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.description)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
        deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.index)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.index);
        deltas = AttributeEngine.add(deltas, Engine.instance._index.delta(this._indexNull?null:this._index, that._indexNull?null:that._index, algorithm, context));
      }
    }
    return deltas;
  }
  
  /**
   * These constants name the three attributes. They are used as policy keys and as the identity of
   * each AttributeEngine, and each one is reported as supported by every version.
   */
  public enum Attributes implements Versioned {
    code, description, index;
  
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }  

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends ClassEngine {
    /**
     * The instance methods above reach their attribute engines through this singleton, whose
     * engine fields stay null until initialise assigns them.
     */
    public static final Engine instance = new Engine(ValidationError.class, false, false);

    public AttributeEngine<Attributes> _code;

    public AttributeEngine<Attributes> _description;

    public AttributeEngine<Attributes> _index;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Each attribute gets its own default type engine and fresh empty contextual-engine and
     * optionality maps. The per-attribute variables are reassigned before each AttributeEngine is
     * built.
     */
    protected void initialise() {
      super.initialise();

      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = null;
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

      // affectingContexts is shared by all attributes
      affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The code is handled by an enum type engine backed by ValidationErrorCode's singleton
      // engine.
      defaultEngine = new EnumTypeEngine(ValidationErrorCode.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _code = new AttributeEngine<Attributes>(Attributes.code, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _description = new AttributeEngine<Attributes>(Attributes.description, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 

      // The index uses an int type engine, matching the primitive field plus null flag.
      defaultEngine = new IntTypeEngine(null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _index = new AttributeEngine<Attributes>(Attributes.index, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
    }

    /**
     * A created instance has null code and description and an unset index.
     */
    public ValidationError create() {
      return new ValidationError();
    }
  }
}
