/*
 * Holds two arrays of status abbreviation enum values and gives them value equality, deep copying,
 * validation and delta computation, each handed to the per-attribute engines held by the nested
 * Engine singleton. The short public overloads build a fresh IEM context, and validate without a
 * version uses 24.0.0, before forwarding to the context-taking methods. Validation and delta
 * record visited objects or object pairs in that context, so one met again in the same walk reuses
 * its stored result. A delta is null when nothing differs, and a class delta policy in the context
 * can narrow which attributes are compared.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

public class SpecialHandlingIndicators implements ModelClass {
  private static final long serialVersionUID = 1L;
  /**
   * Compared with the other object's typeId in delta to decide whether attributes can be compared,
   * and used as the key when looking up a class delta policy.
   */
  public final static String TYPE_ID = "_flight_shared_SpecialHandlingIndicators";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

	/**
	 * The setters and getters assign and return these array references as given, so a caller that
	 * changes an array it passed in or got back changes this object too.
	 */
	private IcaoStsAbbr[] _icaoStsIndicators;
	private EuroStsAbbr[] _euroStsIndicators;

  public void setIcaoStsIndicators(final IcaoStsAbbr[] _icaoStsIndicators) {
    this._icaoStsIndicators = _icaoStsIndicators;
  }
  
  public IcaoStsAbbr[] getIcaoStsIndicators() {
    return _icaoStsIndicators;
  }

  public void setEuroStsIndicators(final EuroStsAbbr[] _euroStsIndicators) {
    this._euroStsIndicators = _euroStsIndicators;
  }
  
  public EuroStsAbbr[] getEuroStsIndicators() {
    return _euroStsIndicators;
  }
  
  /**
   * Returns 0 for every instance, which keeps the hashCode contract with equals since objects that
   * compare equal always share a hash code.
   */
  public int hashCode() {
    int code = 0;
		
    
  	return code;
  }

  /**
   * Only ComplexModelObject arguments reach deepEquals, with a new IEM equals context; any other
   * argument, null included, gives false.
   */
  public final boolean equals(final Object o) {
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0}); 

  public final ClassTypeValidationError validate(final String role) { return validate(role, CURRENT_VERSION); }

  /**
   * Wraps the role in a new IEM validation context under the default validation context, so
   * nothing visited in an earlier call carries over.
   */
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return this.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  @Override 
  public ClassTypeValidationError validate(final ValidateContext context) { return this.validate(context, CURRENT_VERSION); }

	public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override 
  public SpecialHandlingIndicators copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

	/**
	 * A same-reference argument returns true at once; otherwise the argument must be this class or
	 * a subclass, and the ICAO arrays are compared first, with the euro comparison skipped when
	 * they already differ.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
	  boolean b = this == o;
    if(!b) {
      if(o instanceof SpecialHandlingIndicators) {
        final SpecialHandlingIndicators that = (SpecialHandlingIndicators)o;
        b  = Engine.instance._icaoStsIndicators.deepEquals(this._icaoStsIndicators, that._icaoStsIndicators, context) &&
             Engine.instance._euroStsIndicators.deepEquals(this._euroStsIndicators, that._euroStsIndicators, context);
      }
    }
    return b;
  }
	
  /**
   * The object is marked visited before its attributes are checked, so a reference back to it
   * during the same walk stops at the visited check instead of recursing; the finished result is
   * then stored for later visits in that context.
   */
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy in this class returns true for every version, so unless a subclass overrides
    // it no version error is created and error stays null.
    if(!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class has no element-level or keyed checks, so both are passed to ClassTypeEngine.add
    // as null.
    final String[] emElementErrorsStr = null;
    final Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * The list starts null and each attribute engine's result for the current field value is merged
   * in through AttributeEngine.add.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._icaoStsIndicators.validate(this._icaoStsIndicators, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._euroStsIndicators.validate(this._euroStsIndicators, context, version));

    return errors;
  }

  public SpecialHandlingIndicators deepCopy(final CopyContext context) {
    final SpecialHandlingIndicators copy = new SpecialHandlingIndicators();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final SpecialHandlingIndicators copy, final CopyContext context) {
    copy._icaoStsIndicators = (IcaoStsAbbr[])Engine.instance._icaoStsIndicators.deepCopy(this._icaoStsIndicators, context);
    copy._euroStsIndicators = (EuroStsAbbr[])Engine.instance._euroStsIndicators.deepCopy(this._euroStsIndicators, context);
  }

  /**
   * Results are cached per pair of this object and o, so the same comparison met again in one
   * context returns the stored delta without recomputing.
   */
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta;
    final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
  	if(context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      delta = null;
      // A missing other object yields a delta whose null flag is false on this side and true on
      // the other, with no attribute detail.
      if(o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
          
      } else if(!typeId().equals(o.typeId())) {
         // Objects of different types are not compared attribute by attribute; comparing with a
         // SpeedAndLevel, for example, gives a type id delta from
         // _flight_shared_SpecialHandlingIndicators to _flight_shared_SpeedAndLevel.
         delta = new ClassTypeDelta();
         final StringTypeDelta typeIdDelta = new StringTypeDelta();
         typeIdDelta.setLeft(typeId());
         typeIdDelta.setRight(o.typeId());
         delta.setTypeIdDelta(typeIdDelta);
        
      } else {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((SpecialHandlingIndicators)o, context);
        // A null list means no attribute differed, so delta stays null and equal objects produce a
        // null result.
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if(delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Without a policy for this class both arrays are compared through the engine call that takes no
   * algorithm. With a policy, only attributes it contains are compared, each with the algorithm it
   * supplies; a policy listing only euroStsIndicators reports no ICAO difference at all.
   */
  protected List<AttributeDelta> deltaAttributes(final SpecialHandlingIndicators that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;

    final ClassDeltaPolicy classPolicy = context.getPolicy(SpecialHandlingIndicators.TYPE_ID);
    if(classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._icaoStsIndicators.delta(this._icaoStsIndicators, that._icaoStsIndicators, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._euroStsIndicators.delta(this._euroStsIndicators, that._euroStsIndicators, context));
    } else {
      if(classPolicy.containsAttribute(Attributes.icaoStsIndicators)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoStsIndicators);
        deltas = AttributeEngine.add(deltas, Engine.instance._icaoStsIndicators.delta(this._icaoStsIndicators, that._icaoStsIndicators, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.euroStsIndicators)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.euroStsIndicators);
        deltas = AttributeEngine.add(deltas, Engine.instance._euroStsIndicators.delta(this._euroStsIndicators, that._euroStsIndicators, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Names the two attributes for delta policies and attribute engines; each constant reports
   * support for every version.
   */
  public static enum Attributes implements Versioned {
    icaoStsIndicators,
    euroStsIndicators;

    public boolean isSupportedBy(final NMVersion version) { return true; }
  }

  public boolean isSupportedBy(final NMVersion version) { return true; }

  /**
   * Holds one attribute engine per field; both stay null until initialise assigns them, and the
   * instance methods reach them through the static instance.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(SpecialHandlingIndicators.class, false, false);

    public AttributeEngine<Attributes> _icaoStsIndicators;
    public AttributeEngine<Attributes> _euroStsIndicators;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      // One set object is given to both attribute engines, so both see the same contents.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Each field's default type engine is an array engine whose element engine is the enum
      // engine of that field's abbreviation type.
      final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(IcaoStsAbbr.Engine.instance));

      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _icaoStsIndicators = new AttributeEngine(Attributes.icaoStsIndicators, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      final TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(EuroStsAbbr.Engine.instance));

      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _euroStsIndicators = new AttributeEngine(Attributes.euroStsIndicators, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
    }

    @Override
    public SpecialHandlingIndicators create() {
      return new SpecialHandlingIndicators();
    }
  }
}
