/*
 * Holds one submission error from a repetitive flight plan (RPL) submission: a flight error, its
 * displayable text and a range. The nested Engine builds one AttributeEngine per attribute in
 * initialise. The equality, validation, copy and delta methods all delegate per-attribute work to
 * those engines through Engine.instance, so they rely on initialise having filled its fields
 * first. Validation and delta record each visited object or object pair in their context, which
 * stops repeated walks over shared or cyclic graphs and lets the cached result be reused.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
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
import selveria.cfmu.cua.domain.flight.shared.FlightError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubmissionError implements ModelClass {

  private static final long serialVersionUID = 1L;
  
  /**
   * Returned by typeId and used as the key for looking up a class delta policy in deltaAttributes,
   * so changing it changes which policy applies.
   */
  public static final String TYPE_ID = "_flight_rpl_SubmissionError";

  private FlightError _error;
  private String _displayableError;
  private Range _range;
  
  
  @Override
  public String typeId() {
    return TYPE_ID;
  }
  
  @Override
  public Object deltaId() {
    // The object itself serves as its delta identity.
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // The invoker class is ignored, so every caller sees the same TYPE_ID.
    return typeId();
  }
  
  // Accessors
  public void setError(FlightError _error) {
    this._error = _error;
  }
  
  public FlightError getError() {
    return _error;
  }

  public void setDisplayableError(String _displayableError) {
    this._displayableError = _displayableError;
  }
  
  public String getDisplayableError() {
    return _displayableError;
  }

  public void setRange(Range _range) {
    this._range = _range;
  }
  
  public Range getRange() {
    return _range;
  }


  /**
   * The constant names mirror the three fields and are the keys that a ClassDeltaPolicy is queried
   * with in deltaAttributes.
   */
  public enum Attributes implements Versioned{
    error,
    displayableError,
    range,
    ;
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
      // Every attribute is reported as supported by every version.
      return true;
    }
  }
  /**
   * Per-class metadata singleton: it holds one AttributeEngine per attribute, which the instance
   * methods below call for comparison, validation, copying and deltas.
   */
  public static class Engine extends ClassEngine {
 
    /**
     * Both flags are false, so the engine describes a class that is neither abstract nor final.
     */
    public static final Engine instance = new Engine(SubmissionError.class, false, false);
    
    public AttributeEngine<Attributes> _error;
    public AttributeEngine<Attributes> _displayableError;
    public AttributeEngine<Attributes> _range;
    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise() {
      // The attribute engine fields stay null until this method runs, and every instance method
      // that reads them depends on it.
      super.initialise();
      
      // A single set is passed to all three attribute engines, so any context added to it is
      // shared by them.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

      // The error attribute is a nested model object, so its type engine defers to the FlightError
      // class engine.
      defaultEngine = new ClassTypeEngine(FlightError.Engine.instance);
      // Each attribute gets fresh, empty maps, so no per-context engines or optionality are
      // registered for any attribute.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _error = new AttributeEngine<Attributes>(
          Attributes.error, 
          true, 
          defaultEngine, 
          contextualEngines,
          contextualOptionality,
          affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _displayableError = new AttributeEngine<Attributes>(
          Attributes.displayableError, 
          true, 
          defaultEngine, 
          contextualEngines,
          contextualOptionality,
          affectingContexts);

      // The range attribute also nests a model object and defers to the Range class engine.
      defaultEngine = new ClassTypeEngine(Range.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _range = new AttributeEngine<Attributes>(
          Attributes.range, 
          true, 
          defaultEngine, 
          contextualEngines,
          contextualOptionality,
          affectingContexts);
    }
    
    @Override
    public SubmissionError create() {
      return new SubmissionError();
    }
  }
  @Override
  public int hashCode() {
    // Every instance hashes to 0, so any two objects that deepEquals treats as equal always share
    // a hash code.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(final Object o) {
    // Objects that are not ComplexModelObject are unequal; the others are compared attribute by
    // attribute under the IEM exchange model.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  /**
   * Version used by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Builds a fresh context for the DEFAULT validation context, so visit tracking starts empty on
    // each call of this overload.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role),
        version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public SubmissionError copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // The identity check returns true before any attribute comparison, which also ends recursion
    // when an object is compared with itself.
    boolean equals = this == o;

    if (!equals && o instanceof SubmissionError) {
      
      SubmissionError that = (SubmissionError) o;
      
      // The && chain stops at the first attribute that differs, so later attributes are not
      // compared.
      equals =
        Engine.instance._error.deepEquals(_error, that._error, context) &&
        Engine.instance._displayableError.deepEquals(_displayableError, that._displayableError, context) &&
        Engine.instance._range.deepEquals(_range, that._range, context)
        ;
    }
    return equals;
  }

  public ClassTypeValidationError validate(final ValidateContext context,
                                           final NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A revisit returns the cached result instead of validating again, which keeps cyclic
    // references from recursing without end.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marked visited before validateClass runs, so any nested path that leads back here during
      // the validation gets the cached branch.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy always returns true here, so this class-level error stays null and only
    // attribute errors can contribute.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element or named validation errors are produced for this class, so null is passed for
    // both.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    
    return ClassTypeEngine.add(typeId(),
        error, 
        attributeValidationErrorList, 
        emElementErrorsStr, 
        validationErrorsStr);
  }
  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                            final NMVersion version)
  {
    // Starts as null and is grown by AttributeEngine.add; the three attributes are validated in
    // the order error, displayableError, range.
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, 
        Engine.instance._error.validate(_error, context, version));
    
    errors = AttributeEngine.add(errors, 
        Engine.instance._displayableError.validate(_displayableError, context, version));
    
    errors = AttributeEngine.add(errors, 
        Engine.instance._range.validate(_range, context, version));
    
    return errors;
  }
  
  @Override
  public SubmissionError deepCopy(final CopyContext context) {
    // A fresh instance is made and then filled, so the copy never shares this object's field
    // references except where an attribute engine itself returns the same value.
    SubmissionError copy = new SubmissionError();
    deepCopyAttributes(copy, context);
    return copy;
  }

  @SuppressWarnings("unchecked")
  protected void deepCopyAttributes(SubmissionError copy, CopyContext context) {
    
    // The casts match the types each attribute engine was built for: FlightError, String and
    // Range.
    copy._error =
      (FlightError) Engine.instance._error.deepCopy(_error, context);
    copy._displayableError =
      (String) Engine.instance._displayableError.deepCopy(_displayableError, context);
    copy._range =
      (Range) Engine.instance._range.deepCopy(_range, context);
  }


  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    // Pairs are tracked by identity, so comparing the same two objects again returns the stored
    // delta rather than recomputing it.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // Example: comparing a present object with null gives a null delta with left false and right
      // true, meaning the right side is null.
      if (o == null) {
        // delta required
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);

        delta.setNullDelta(nullDelta);

      } else if (!typeId().equals(o.typeId())) {
        // delta required
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast is guarded by the type id check above, since both sides report TYPE_ID.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((SubmissionError) o, context);

        // A null list means no attribute differed, and the method then returns null to signal that
        // there is no delta.
        if (attributeDeltaList != null) {
          // delta required
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Details are stored only when a delta exists; an unchanged pair is marked visited but has
      // nothing stored.
      if (delta != null) {
        // the same delta details apply if visited again
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes(final SubmissionError that,
                                                 final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    
    ClassDeltaPolicy classPolicy =
      context.getPolicy(TYPE_ID);
    
    // With no policy for this class, all three attributes are compared using each engine's default
    // algorithm.
    if (classPolicy == null) {
      
      deltas = AttributeEngine.add(deltas, 
          Engine.instance._error.delta(_error, that._error, context));
      
      deltas = AttributeEngine.add(deltas, 
          Engine.instance._displayableError.delta(_displayableError, that._displayableError, context));
      
      deltas = AttributeEngine.add(deltas, 
          Engine.instance._range.delta(_range, that._range, context));
      
    } else {
      // With a policy, only the attributes it names are compared, each with the algorithm the
      // policy gives. Example: a policy listing only range ignores any change to error or
      // displayableError.
      if (classPolicy.containsAttribute(Attributes.error)) {
        
        TypeDeltaAlgorithm algorithm = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.error);
        
        deltas = AttributeEngine.add(deltas, 
            Engine.instance._error.delta(_error, that._error, algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.displayableError)) {
        
        TypeDeltaAlgorithm algorithm = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.displayableError);
        
        deltas = AttributeEngine.add(deltas, 
            Engine.instance._displayableError.delta(_displayableError, that._displayableError, algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.range)) {
        
        TypeDeltaAlgorithm algorithm = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.range);
        
        deltas = AttributeEngine.add(deltas, 
            Engine.instance._range.delta(_range, that._range, algorithm,context));
      }

    }
    
    return deltas;
  }
  

  /**
   * Always true, so validateClass never reports this class as unsupported for any version.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
 
}
