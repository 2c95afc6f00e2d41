/*
 * Pairs a TvActivation with an update period status, and supplies deep equality, validation, deep
 * copying and deltas by delegating each attribute to the engines on the nested Engine singleton.
 * The tvActivation attribute is a nested model object, so these operations recurse into
 * TvActivation through its class engine, while updatePeriodStatus goes through an enum engine. The
 * context-taking methods record visited objects or object pairs so a shared or repeated nested
 * object is processed once per context. Every instance method reads Engine.instance fields, which
 * initialise fills.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * TvActivationUpdate. (_atfcm_TvActivationUpdate)
 */
public class TvActivationUpdate implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_TvActivationUpdate"; //$NON-NLS-1$


    private TvActivation _tvActivation;
    private UpdatePeriodStatus _updatePeriodStatus;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId( final Class<?> invokerClass ) {
        return typeId();
    }

    /** Set tvActivation  */
     public void setTvActivation( final TvActivation $tvActivation ) {
        this._tvActivation = $tvActivation;
    }

    /** Get tvActivation  */
    public TvActivation getTvActivation() {
        return _tvActivation;
    }


    /** Set updatePeriodStatus  */
     public void setUpdatePeriodStatus( final UpdatePeriodStatus $updatePeriodStatus ) {
        this._updatePeriodStatus = $updatePeriodStatus;
    }

    /** Get updatePeriodStatus  */
    public UpdatePeriodStatus getUpdatePeriodStatus() {
        return _updatePeriodStatus;
    }


    /**
     * Always 0 for every instance, which keeps it consistent with the content-based equals
     * whatever the nested TvActivation holds.
     */
    public int hashCode ( ) {
      int code = 0;

        return code;
    }

    /**
     * null and any object that is not a ComplexModelObject give false. Anything else is compared
     * through deepEquals with a new IEM EqualsContext, and that fails unless o is this object or a
     * TvActivationUpdate.
     */
    @Override
    public final boolean equals( final Object o) {
      if (o instanceof ComplexModelObject) {
          return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      } else {
          return false;
      }
    }

    /**
     * Version used when a caller omits one in validate.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * A new ValidateContext per call means the visited record is not shared with earlier
     * validations.
     */
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public TvActivationUpdate copy () {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Keys for the two attributes, used when querying a ClassDeltaPolicy and when building the
     * attribute engines; each one accepts every version.
     */
    public static enum Attributes implements Versioned {
        tvActivation(),
        updatePeriodStatus();

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, so no unsupported-version error is ever produced for this class.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }

    /**
     * The identity check short-circuits; otherwise the nested TvActivation is compared first,
     * through its engine with the same context, and the status is compared only if that matches.
     */
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context) {

        boolean equals  = this == o;

        if( !equals && o instanceof TvActivationUpdate) {

            final TvActivationUpdate that = (TvActivationUpdate) o;

            equals = (
                Engine.instance._tvActivation.deepEquals(this._tvActivation,that._tvActivation,context)  &&
                Engine.instance._updatePeriodStatus.deepEquals(this._updatePeriodStatus,that._updatePeriodStatus,context)   );
        }
        return equals;
    }

    /**
     * Visited marking happens before validateClass runs, so a nested object that refers back here
     * finds the mark instead of recursing. The error stored for this object, possibly null, is
     * what later visits in the same context receive.
     */
    public ClassTypeValidationError validate( final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        if( context.wasVisited(this) ) {
             error = (ClassTypeValidationError)context.getVisitedDetails(this);

        } else {
             context.setVisited(this);

             error = validateClass( context,version);
             context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines the unsupported-version error, if any, with the attribute errors under this type
     * id; the element and keyed error arguments are always null here.
     */
    protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version ) {

        ClassTypeValidationError error = null;

        if( !isSupportedBy( version ) ) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format(3) );
        }

        final java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);

        final String[] emElementErrorsStr = null;
        final java.util.Map<String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId( ), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    /**
     * Validates the nested TvActivation first and then the status, and the result list is whatever
     * AttributeEngine.add last returned.
     */
    private java.util.List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version ) {

        java.util.List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,Engine.instance._tvActivation.validate(this._tvActivation,context,version));

        errors = AttributeEngine.add(errors,Engine.instance._updatePeriodStatus.validate(this._updatePeriodStatus,context,version));

    return errors;
}


    /**
     * Builds an empty instance and fills both attributes through the engines with one shared
     * CopyContext, so the nested TvActivation is copied by its own engine.
     */
    public TvActivationUpdate deepCopy(final CopyContext context) {

        final TvActivationUpdate copy = new TvActivationUpdate();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes( final TvActivationUpdate copy, final CopyContext context) {

      // The engine returns a general type; the cast restores TvActivation.
      copy._tvActivation = (TvActivation)Engine.instance._tvActivation.deepCopy(this._tvActivation,context);

      copy._updatePeriodStatus = (UpdatePeriodStatus)Engine.instance._updatePeriodStatus.deepCopy(this._updatePeriodStatus,context);

    }



    /**
     * o is the right side. A null o gives a null-delta, a different type id gives a type-id delta,
     * and a matching type gives attribute deltas, or null if nothing differs. The identity pair
     * guards against processing the same two objects twice in one context, and only a non-null
     * result is stored against the pair.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context ) {

        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair= new IdentityPair<ModelObject>(this,o);

        if ( context.wasVisited(identityPair) ){

                delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

        } else {
           context.setVisited(identityPair);

           if ( o == null ) {
                delta = new ClassTypeDelta();

                // Left FALSE and right TRUE mean this side exists and the other is null.
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

           } else if ( !typeId().equals(o.typeId()) ) {
                // For example, against a TvActivation the delta holds left
                // "_atfcm_TvActivationUpdate" and right "_atfcm_TvActivation".
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            } else {

                // The cast depends on the type ids having matched.
                final java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((TvActivationUpdate)o,context);

                // No attribute delta means no ClassTypeDelta is built and null is returned.
                if( attributeDeltaList != null ) {

                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new  AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            if ( delta != null ) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * When the context has no policy for TYPE_ID, both attributes are compared with default
     * algorithms, and the nested TvActivation is compared through its own delta logic. With a
     * policy, only the listed attributes are compared, each with its configured algorithm. For
     * example, a policy naming only updatePeriodStatus leaves changes inside the nested
     * TvActivation unreported.
     */
    protected java.util.List<AttributeDelta> deltaAttributes(final TvActivationUpdate that, final DeltaContext context) {

        java.util.List<AttributeDelta> deltas = null;

        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if ( classPolicy == null ) {

           deltas = AttributeEngine.add(deltas, Engine.instance._tvActivation.delta(this._tvActivation,that._tvActivation, context));

           deltas = AttributeEngine.add(deltas, Engine.instance._updatePeriodStatus.delta(this._updatePeriodStatus,that._updatePeriodStatus, context));

        } else {

            if (classPolicy.containsAttribute(Attributes.tvActivation)) {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvActivation);
                  deltas = AttributeEngine.add(deltas, Engine.instance._tvActivation.delta(this._tvActivation,that._tvActivation,algorithm,context));
            }

            if (classPolicy.containsAttribute(Attributes.updatePeriodStatus)) {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.updatePeriodStatus);
                  deltas = AttributeEngine.add(deltas, Engine.instance._updatePeriodStatus.delta(this._updatePeriodStatus,that._updatePeriodStatus,algorithm,context));
            }

          }

        return deltas;
    }

    /**
     * Eagerly created singleton for a class that is neither abstract nor final, holding the two
     * attribute engines that the instance methods read.
     */
    public static class Engine extends ClassEngine {

        public final static Engine instance = new Engine( TvActivationUpdate.class,false,false );

        public AttributeEngine<Attributes> _tvActivation;
        public AttributeEngine<Attributes> _updatePeriodStatus;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
           super( (Class) type, isAbstract, isFinal );
        }

        /**
         * tvActivation is wired to a class engine over TvActivation.Engine.instance, which is how
         * validation, copying, equality and deltas reach the nested object. updatePeriodStatus
         * uses an enum engine. Both get empty contextual maps and share one affectingContexts set.
         */
        @Override
        protected void initialise( ) {

        super.initialise();

        final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine = new ClassTypeEngine(TvActivation.Engine.instance);
         final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

        this._tvActivation = new AttributeEngine<Attributes>(Attributes.tvActivation, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new EnumTypeEngine( UpdatePeriodStatus.Engine.instance );
         final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

        this._updatePeriodStatus = new AttributeEngine<Attributes>(Attributes.updatePeriodStatus, false, defaultEngine, contextualEngines0, contextualOptionality0, affectingContexts);

    }

        /**
         * Factory for an empty update with both attributes null.
         */
        public TvActivationUpdate create() {
            return new TvActivationUpdate();
        }
    }
}
