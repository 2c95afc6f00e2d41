/*
 * Holds a period, a yes/no activation status and a data source, and supplies deep equality,
 * validation, deep copying and delta computation, each done attribute by attribute through the
 * per-attribute engines on the nested Engine singleton. Each convenience overload builds a fresh
 * IEM context and forwards to the context-taking version. Validation and delta record each visited
 * object (or object pair) in the context and reuse the first result on a repeat visit. Every
 * instance method reads its attribute engines from Engine.instance, so it depends on that engine's
 * initialise having filled those fields.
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * TvActivation. (_atfcm_TvActivation)
 */
public class TvActivation implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_TvActivation"; //$NON-NLS-1$


    private Period _period;
    private StatusYesNo _activation;
    private DataSource _dataSource;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId( final Class<?> invokerClass ) {
        return typeId();
    }

    /** Set period  */
     public void setPeriod( final Period $period ) {
        this._period = $period;
    }

    /** Get period  */
    public Period getPeriod() {
        return _period;
    }


    /** Set activation  */
     public void setActivation( final StatusYesNo $activation ) {
        this._activation = $activation;
    }

    /** Get activation  */
    public StatusYesNo getActivation() {
        return _activation;
    }


    /** Set dataSource  */
     public void setDataSource( final DataSource $dataSource ) {
        this._dataSource = $dataSource;
    }

    /** Get dataSource  */
    public DataSource getDataSource() {
        return _dataSource;
    }


    /**
     * Always 0, so every instance hashes alike whatever its field values; this keeps hashCode
     * consistent with the content-based equals below, since two deep-equal objects always share a
     * hash.
     */
    public int hashCode ( ) {
      int code = 0;

        return code;
    }

    /**
     * Only a ComplexModelObject reaches deepEquals, with a fresh IEM EqualsContext; null and any
     * other object give false because instanceof fails. deepEquals then gives false for a
     * ComplexModelObject that is neither this object nor a TvActivation.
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
     * Default version passed by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new ValidateContext using the DEFAULT validation context, so each call
     * starts with an empty visited record.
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

    public TvActivation copy () {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Attribute keys that a ClassDeltaPolicy is queried with in deltaAttributes and that each
     * AttributeEngine is built with; every constant reports support for every version.
     */
    public static enum Attributes implements Versioned {
        period(),
        activation(),
        dataSource();

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, so validateClass never adds an unsupported-version error for this class.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }

    /**
     * The identity check short-circuits comparing an object with itself. Otherwise equality needs
     * o to be a TvActivation and each of the three attributes to match by its engine's rules; &&
     * stops at the first mismatch, so later attributes are not compared.
     */
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context) {

        boolean equals  = this == o;

        if( !equals && o instanceof TvActivation) {

            final TvActivation that = (TvActivation) o;

            equals = (
                Engine.instance._period.deepEquals(this._period,that._period,context)  &&
                Engine.instance._activation.deepEquals(this._activation,that._activation,context)  &&
                Engine.instance._dataSource.deepEquals(this._dataSource,that._dataSource,context)   );
        }
        return equals;
    }

    /**
     * The object is marked visited before its attributes are validated, so a path that leads back
     * to it during that work takes the cached branch instead of recursing again. The stored
     * details may be null, meaning no errors were found.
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
     * Merges an optional unsupported-version error with the attribute errors under this type id;
     * this class has no element-level or keyed errors, so both of those arguments are null.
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
     * The list starts null and is only ever what AttributeEngine.add returns, fed in the fixed
     * order period, activation, dataSource.
     */
    private java.util.List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version ) {

        java.util.List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,Engine.instance._period.validate(this._period,context,version));

        errors = AttributeEngine.add(errors,Engine.instance._activation.validate(this._activation,context,version));

        errors = AttributeEngine.add(errors,Engine.instance._dataSource.validate(this._dataSource,context,version));

    return errors;
}


    /**
     * Creates an empty instance and fills it through deepCopyAttributes, sharing one CopyContext
     * across all attributes.
     */
    public TvActivation deepCopy(final CopyContext context) {

        final TvActivation copy = new TvActivation();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes( final TvActivation copy, final CopyContext context) {

      // Each engine copy is typed generally, hence the cast back to the field's type.
      copy._period = (Period)Engine.instance._period.deepCopy(this._period,context);

      copy._activation = (StatusYesNo)Engine.instance._activation.deepCopy(this._activation,context);

      copy._dataSource = (DataSource)Engine.instance._dataSource.deepCopy(this._dataSource,context);

    }



    /**
     * The right side is o. There are three outcomes: a null o gives a null-delta, a different type
     * id gives a type-id delta, and a matching type gives per-attribute deltas. A null return
     * means no difference was found between two objects of this type. Results are cached per
     * (this, o) identity pair, and only non-null results are stored as details.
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

                // Left FALSE and right TRUE record that this side is present and the other side is
                // null.
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

           } else if ( !typeId().equals(o.typeId()) ) {
                // Comparing with a TvActivationUpdate, for example, yields left
                // "_atfcm_TvActivation" and right "_atfcm_TvActivationUpdate", and no attributes
                // are compared.
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            } else {

                // The cast relies on the type ids having matched just above.
                final java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((TvActivation)o,context);

                // A null list means no attribute reported a difference, so delta stays null.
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
     * Without a class policy for TYPE_ID, all three attributes are compared with their default
     * algorithms. With a policy, only the attributes it contains are compared, each with the
     * algorithm the policy gives. A policy listing only activation, for example, ignores any
     * change in period or dataSource.
     */
    protected java.util.List<AttributeDelta> deltaAttributes(final TvActivation that, final DeltaContext context) {

        java.util.List<AttributeDelta> deltas = null;

        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if ( classPolicy == null ) {

           deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period,that._period, context));

           deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(this._activation,that._activation, context));

           deltas = AttributeEngine.add(deltas, Engine.instance._dataSource.delta(this._dataSource,that._dataSource, context));

        } else {

            if (classPolicy.containsAttribute(Attributes.period)) {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
                  deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period,that._period,algorithm,context));
            }

            if (classPolicy.containsAttribute(Attributes.activation)) {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activation);
                  deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(this._activation,that._activation,algorithm,context));
            }

            if (classPolicy.containsAttribute(Attributes.dataSource)) {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataSource);
                  deltas = AttributeEngine.add(deltas, Engine.instance._dataSource.delta(this._dataSource,that._dataSource,algorithm,context));
            }

          }

        return deltas;
    }

    /**
     * Singleton holding one AttributeEngine per attribute. It is created eagerly and describes a
     * class that is neither abstract nor final.
     */
    public static class Engine extends ClassEngine {

        /**
         * The public attribute engine fields below are assigned in initialise, not in the
         * constructor.
         */
        public final static Engine instance = new Engine( TvActivation.class,false,false );

        public AttributeEngine<Attributes> _period;
        public AttributeEngine<Attributes> _activation;
        public AttributeEngine<Attributes> _dataSource;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
           super( (Class) type, isAbstract, isFinal );
        }

        /**
         * Period is handled by a class engine over Period's own Engine, and the two enum
         * attributes by enum engines. Each attribute gets empty contextual-engine and optionality
         * maps, so only its default engine is registered. All three share a single
         * affectingContexts set.
         */
        @Override
        protected void initialise( ) {

        super.initialise();

        final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
         final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

        this._period = new AttributeEngine<Attributes>(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // defaultEngine is reused here; the period engine already holds its own reference, so
         // reassigning the variable does not change it.
         defaultEngine = new EnumTypeEngine( StatusYesNo.Engine.instance );
         final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

        this._activation = new AttributeEngine<Attributes>(Attributes.activation, false, defaultEngine, contextualEngines0, contextualOptionality0, affectingContexts);

         defaultEngine = new EnumTypeEngine( DataSource.Engine.instance );
         final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

        this._dataSource = new AttributeEngine<Attributes>(Attributes.dataSource, false, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);

    }

        /**
         * Returns an empty instance whose attributes are all null.
         */
        public TvActivation create() {
            return new TvActivation();
        }
    }
}
