/*
 * Holds an operator string and a ProfileLengthDifference, and provides deep equality, deep copy,
 * validation and delta computation over those two fields. Every operation hands each field, one
 * after the other, to an AttributeEngine on the shared Engine.instance, so the per-attribute rules
 * live in those engines. Validation and delta record each visited object, or each pair of objects,
 * in their context, and a later visit returns the stored result. The overloads that take no
 * context build an IEM context, and the validate overloads that take no version use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *
 * {@nm.representation}
 */
public class Posrte implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * delta compares this id with the other object's typeId() to decide whether the two can be
   * compared attribute by attribute, and deltaAttributes uses it as the key for the class delta
   * policy.
   */
  public static final String TYPE_ID = "_flight_ifps_Posrte";
  @Override
  public String typeId() {
    return TYPE_ID;
  }
  @Override
  public Object deltaId() {
    return this;
  }
  @Override
  public String typeId(Class<?> invokerClass) {
    // The invoker class is ignored, so every caller gets TYPE_ID.
    return typeId();
  }

  /**
   * These constants are the keys that a ClassDeltaPolicy is queried with in deltaAttributes and
   * that the Engine attaches to each AttributeEngine. isSupportedBy returns true for every
   * constant, so both attributes exist in every NMVersion.
   */
  public enum Attributes implements Versioned {
    operatorPosrte,
    profileDifference;

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  // operatorPosrte : string
  private String _operatorPosrte;
  public void setOperatorPosrte(final String operatorPosrte) {
    _operatorPosrte = operatorPosrte;
  }
  public String getOperatorPosrte() {
    return _operatorPosrte;
  }
  // profileDifference : ProfileLengthDifference
  /** {@nm.doc Additional or less length compared to the original Route.} */
  private ProfileLengthDifference _profileDifference;
  public void setProfileDifference(final ProfileLengthDifference profileDifference) {
    _profileDifference = profileDifference;
  }
  public ProfileLengthDifference getProfileDifference() {
    return _profileDifference;
  }

  @Override
  public int hashCode() {
    // Returns 0 for every instance, so any two instances that deepEquals accepts always share a
    // hash code.
    int code = 0;

		return code;
  }
  @Override
  public final boolean equals(final Object o) {
    // Anything that is not a ComplexModelObject, including null, is unequal, and any other object
    // is compared by deepEquals with a fresh IEM EqualsContext.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o,
          new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * This is the default version, built from the components 24, 0, 0, for the validate overloads
   * that take no version.
   */
  private static final NMVersion CURRENT_VERSION =
		  NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  @Override
  public final ClassTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
  }
  @Override
  public final ClassTypeValidationError validate(final String role, 
		  final NMVersion version) {
		// The role overloads chain from role, to role plus version, to a ValidateContext with
		// ValidationContext.DEFAULT plus version.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o,
        new DeltaContext(ExchangeModelType.IEM));
  }
  @Override
	public Posrte copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  @Override
  public boolean deepEquals(final ComplexModelObject o,
                            final EqualsContext context) {
    // The same reference is equal at once. A non-Posrte argument is never equal. Otherwise the &&
    // stops at the first mismatch, so profileDifference is not compared when operatorPosrte
    // already differs.
    boolean equals = (this == o);
    if (!equals && o instanceof Posrte) {
      final Posrte that = (Posrte)o;
      equals = Engine.instance._operatorPosrte
        .deepEquals(_operatorPosrte,
                    that._operatorPosrte, context) &&
              Engine.instance._profileDifference
        .deepEquals(_profileDifference,
                    that._profileDifference, context)
      ;
    }
    return equals;
  }

  /**
   * This is a singleton engine, created with isAbstract and isFinal both false, whose public
   * AttributeEngine fields are filled by initialise and are used by every model operation of
   * Posrte.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance
      = new Engine(Posrte.class, false, false);

    @Override
    protected void initialise() {
      // The superclass setup runs before the attribute engines are built.
      super.initialise();
      // Both attribute engines receive this one set.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
        = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = null;
      // Each attribute gets its own default type engine and fresh, empty contextual engine and
      // optionality maps, so no context-specific engine or optionality is registered here.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                           null, null,
                                           false, false,
                                           null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _operatorPosrte = new AttributeEngine<Attributes>(
                                Attributes.operatorPosrte,
                                false,
                                defaultEngine,
                                contextualEngines, contextualOptionality,
                                affectingContexts);
      // profileDifference is wrapped in a ClassTypeEngine over
      // ProfileLengthDifference.Engine.instance, so nested equality, copy, validation and delta go
      // through that class's engine. Its boolean flag is true, where operatorPosrte passes false.
      defaultEngine = new ClassTypeEngine(ProfileLengthDifference.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _profileDifference = new AttributeEngine<Attributes>(
                                Attributes.profileDifference,
                                true,
                                defaultEngine,
                                contextualEngines, contextualOptionality,
                                affectingContexts);
    }

    protected Engine(final Class<?> type, final boolean isAbstract,
		    final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    // operatorPosrte : string
    public AttributeEngine<Attributes> _operatorPosrte;
    // profileDifference : ProfileLengthDifference
    /** {@nm.doc Additional or less length compared to the original Route.} */
    public AttributeEngine<Attributes> _profileDifference;

    @Override
    public Posrte create() {
      // The new instance has both fields null.
      return new Posrte();
    }
  }

  @Override
	public boolean isSupportedBy(final NMVersion nMVersion) {
		return true;
	}
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, 
		  final NMVersion version) {
    ClassTypeValidationError error = null;
    // setVisited is called before validateClass, so a re-entrant call for this object during
    // attribute validation takes the cached branch and does not recurse again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
		error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  /**
	 * @param version The NMVersion
	 * @param context The ValidateContext
	 * @return ClassTypeValidationError
   */
  protected ClassTypeValidationError 
  	validateClass(final ValidateContext context, final NMVersion version) { 
  	ClassTypeValidationError error = null;
    // error stays null unless isSupportedBy rejects the version, in which case it records
    // version.format(3).
    if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
    }
		List<AttributeValidationError> attributeValidationErrorList = 
				validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String,List<ValidationError>> validationErrorsStr = null;
    // The class-level error and the attribute errors are merged by ClassTypeEngine.add, and both
    // element-error arguments are passed as null.
    return ClassTypeEngine.add(typeId(), error,
		attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  /**
	 * @param version The NMVersion
	 * @param context The ValidateContext
	 * @return List of non-null AttributeValidationErrors
   */
  private List<AttributeValidationError> validateAttributes(
		final ValidateContext context, final NMVersion version) {
    // The list starts null. Each AttributeEngine.add call takes the current list and one
    // attribute's result and returns the list to keep, in the order operatorPosrte, then
    // profileDifference.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors,
                          Engine.instance._operatorPosrte.validate(_operatorPosrte,
                                          context, version));
    errors = AttributeEngine.add(errors,
                          Engine.instance._profileDifference.validate(_profileDifference,
                                          context, version));
    return errors;
  }
  @Override
  public Posrte deepCopy(final CopyContext context) {
    // Both fields are copied through their engines with the same CopyContext, so profileDifference
    // is copied by ProfileLengthDifference's engine.
    Posrte copy = new Posrte();
    deepCopyAttributes(copy, context);
    return copy;
  }
  /**
   * @param copy The Posrte
   * @param context The CopyContext
   */
  protected void deepCopyAttributes(final Posrte copy,
                                    final CopyContext context) {
    copy._operatorPosrte = (String)
                      Engine.instance._operatorPosrte
                                 .deepCopy(_operatorPosrte, context);
    copy._profileDifference = (ProfileLengthDifference)
                      Engine.instance._profileDifference
                                 .deepCopy(_profileDifference, context);
  }
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited record is keyed on this and o together, so comparing the same object with a
    // different partner is computed separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // When the other side is null, only a null delta is reported: left FALSE for this object and
      // right TRUE for the missing one.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new selveria.cfmu.common
            .iem.delta.BooleanTypeDelta();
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
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((Posrte)o, context);
        // A null list leaves delta null, so no difference is reported for matching objects.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the visited details.
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  /**
   * @param that The Posrte
   * @param context The DeltaContext
  */
  protected List<AttributeDelta> deltaAttributes(final Posrte that, 
		  final DeltaContext context) {
    List<AttributeDelta> deltas = null;

    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(Posrte.TYPE_ID);
    // Without a policy for this class, both attributes are compared with the engines' default
    // algorithms.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas,
                       Engine.instance._operatorPosrte
                         .delta(_operatorPosrte,
                                that._operatorPosrte,
                                context));
      deltas = AttributeEngine.add(deltas,
                       Engine.instance._profileDifference
                         .delta(_profileDifference,
                                that._profileDifference,
                                context));
    } else {
      // With a policy, an attribute is compared only if the policy lists it, using that
      // attribute's own algorithm. For example, a policy that lists only profileDifference reports
      // nothing for a change in operatorPosrte.
      if (classPolicy.containsAttribute(Attributes.operatorPosrte)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operatorPosrte);
        deltas = AttributeEngine.add(deltas,
                         Engine.instance._operatorPosrte
                           .delta(_operatorPosrte,
                                  that._operatorPosrte,
                                  algorithm,
                                  context));
      }
      if (classPolicy.containsAttribute(Attributes.profileDifference)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.profileDifference);
        deltas = AttributeEngine.add(deltas,
                         Engine.instance._profileDifference
                           .delta(_profileDifference,
                                  that._profileDifference,
                                  algorithm,
                                  context));
      }
    }
    return deltas;
  }
}
