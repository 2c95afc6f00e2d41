/*
 * Defines a query model type that extends Query with a Date field and an array of traffic volume
 * set id strings. Equality, validation, copying and delta for these two fields all go through
 * AttributeEngine objects held by the nested Engine singleton. Engine.initialise assigns those
 * engines, so it must have run before any of these operations is used. Each operation first
 * handles the Query part through super, then the two fields in a fixed order, dayOfTraffic before
 * tvSets. validate and delta cache their results per object or per object pair in the context they
 * are given.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * DbqVolIdPerTvs
 */
public class DbqVolIdPerTvs
        extends Query {

    private static final long serialVersionUID = 1L;

    /**
     * Type id returned by both typeId methods; it is also the key under which deltaAttributes
     * looks up a delta policy.
     */
    public static final String TYPE_ID = "_atfcm_DbqVolIdPerTvs";

    /**
     * Validated, compared and copied through the ClassTypeEngine built on Date.Engine.instance in
     * Engine.initialise.
     */
    private Date _dayOfTraffic;
    /**
     * Each element is handled through the TrafficVolumeSetIdEngine typedef wrapped in an array
     * engine.
     */
    private String[] _tvSets;

    /** {@inheritDoc} */
    public String typeId () {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId () {
        return this;
    }

    /**
     * Override SuperClass to specify the correct type id
     */
    public String typeId (Class<?> invokerClass) {
        // Returns this type id when the invoker is this class or its direct superclass:
        // typeId(Query.class) yields "_atfcm_DbqVolIdPerTvs", and any other class is left to the
        // superclass.
        if ((invokerClass == DbqVolIdPerTvs.class)
            || (invokerClass == DbqVolIdPerTvs.class.getSuperclass()))
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    public void setDayOfTraffic (Date _dayOfTraffic) {
        this._dayOfTraffic = _dayOfTraffic;
    }

    public Date getDayOfTraffic () {
        return _dayOfTraffic;
    }

    /**
     * Keeps the caller's array itself, not a copy; copy() gives an independent object.
     */
    public void setTvSets (String[] _tvSets) {
        this._tvSets = _tvSets;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this object.
     */
    public String[] getTvSets () {
        return _tvSets;
    }


    /**
     * Implement the standard hashCode() method to test or example domain items.
     */
    public int hashCode () {
        // Only the superclass hash is used; dayOfTraffic and tvSets do not contribute to it.
        int code = super.hashCode();
        return code;
    }

    /**
     * Create and populate a deep copy of this object (IEM context used).
     * @return a deep copy of this object
     */
    public DbqVolIdPerTvs copy () {
        // Builds a new IEM copy context for each call and delegates to deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Does a deep comparison between object structures.
     * @param o The reference object to compare with
     * @return <code>true</code> if contents are the same
     */
    public boolean deepEquals (ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once. Otherwise the Query part must match, o must be
        // an instance of this class, and both fields must match through their attribute engines.
        // Because of the short-circuit, tvSets is compared only if dayOfTraffic matches.
        boolean equals = this == o;
        if(!equals && super.deepEquals(o, context)) {
            if (o instanceof DbqVolIdPerTvs) {
                DbqVolIdPerTvs that = (DbqVolIdPerTvs)o;
                equals = DbqVolIdPerTvs.Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context) &&
                        DbqVolIdPerTvs.Engine.instance._tvSets.deepEquals(this._tvSets, that._tvSets, context);
            }
        } // if super.deepEquals()
        return equals;
    } // deepEquals()


    public ClassTypeValidationError validate (ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking the object visited before validating it lets a repeated or recursive visit in
        // the same context read the stored details instead of validating again.
        if(context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    } // validate()



    /**
     * Merges the Query error with the errors from both fields under this type id; the
     * element-error and validation-error arguments are always null.
     */
    protected ClassTypeValidationError validateClass (ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    } // validateClass()


    /**
     * Starts from null and adds each field's validation result with AttributeEngine.add,
     * dayOfTraffic first, then tvSets.
     */
    private List<AttributeValidationError> validateAttributes (ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add
                (errors, DbqVolIdPerTvs.Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));
        errors = AttributeEngine.add
                (errors, DbqVolIdPerTvs.Engine.instance._tvSets.validate(_tvSets, context, version));
        return errors;
    } // validateAttributes()


    /** {@inheritDoc} */
    public DbqVolIdPerTvs deepCopy (CopyContext context) {
        // Create an empty instance, then fill it through deepCopyAttributes, which copies the
        // Query part before the two fields.
        DbqVolIdPerTvs copy = new DbqVolIdPerTvs();
        deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes (DbqVolIdPerTvs copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Each field is deep-copied by its own attribute engine and cast back to the field's type.
        copy._dayOfTraffic = (Date)DbqVolIdPerTvs.Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, context);
        copy._tvSets = (String[]) DbqVolIdPerTvs.Engine.instance._tvSets.deepCopy(_tvSets, context);
    }


    /**
     * Gives a null delta (left false, right true) when o is null, a type id delta when the type
     * ids differ, or an attribute delta when deltaAttributes returns a list. Otherwise the result
     * stays null.
     */
    public ClassTypeDelta delta (ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of both objects is the visit key, so a pair already handled in this context is
        // not diffed again.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Only reached when both type ids match.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqVolIdPerTvs)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored against the pair.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }


    /**
     * Without a policy registered under this type id, both fields are diffed with the default
     * settings. With a policy, only the attributes it contains are diffed, each with the algorithm
     * it names. For example, a policy that holds only tvSets leaves dayOfTraffic out of the
     * result. The Query part comes first either way.
     */
    protected List<AttributeDelta> deltaAttributes (DbqVolIdPerTvs that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(DbqVolIdPerTvs.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add
                    (deltas, DbqVolIdPerTvs.Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic, context));
            deltas = AttributeEngine.add
                    (deltas, DbqVolIdPerTvs.Engine.instance._tvSets.delta(_tvSets, that._tvSets, context));
        }
        else {
            if (classPolicy.containsAttribute(DbqVolIdPerTvs.Attributes.dayOfTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbqVolIdPerTvs.Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, DbqVolIdPerTvs.Engine.instance._dayOfTraffic.delta
                        (_dayOfTraffic, that._dayOfTraffic, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbqVolIdPerTvs.Attributes.tvSets)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbqVolIdPerTvs.Attributes.tvSets);
                deltas = AttributeEngine.add(deltas, DbqVolIdPerTvs.Engine.instance._tvSets.delta
                        (_tvSets, that._tvSets, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * The constants name the two attributes for delta policies and for the attribute engines; each
     * one accepts every version.
     */
    public enum Attributes
            implements Versioned {

        dayOfTraffic,
        tvSets;


        /** {@inheritDoc} */
        public boolean isSupportedBy (NMVersion version) {
            return true;
        }
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy (NMVersion version) {
        // Every NMVersion supports this type.
        return true;
    }
    public static class Engine
            extends Query.Engine {

        /**
         * Singleton engine for this concrete type, built with isAbstract and isFinal both false;
         * the instance methods above read their field engines from it.
         */
        public static final Engine instance = new Engine(DbqVolIdPerTvs.class, false, false);

        /**
         * Remain null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _dayOfTraffic;
        public AttributeEngine<Attributes> _tvSets;


        protected Engine (Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }


        /**
         * Both field engines share one empty affectingContexts set, and each gets its own empty
         * contextual engine and optionality maps, so no context-specific handling is configured.
         */
        protected void initialise () {
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // dayOfTraffic is treated as a class-typed value described by the Date engine.
            TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _dayOfTraffic = new AttributeEngine<Attributes>
                    (Attributes.dayOfTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // tvSets is an array whose elements go through TrafficVolumeSetIdEngine as a typedef;
            // every other array-engine argument is null or false.
            TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false,
                                                            new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 =
                    new HashMap<ValidationContext, AttributePresence>();
            _tvSets = new AttributeEngine<Attributes>
                    (Attributes.tvSets, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

        } // initialise()


        /**
         * Returns a new instance with both fields null, which is also where deepCopy starts.
         */
        public DbqVolIdPerTvs create () {
            return new DbqVolIdPerTvs();
        }

    } // Engine

}
