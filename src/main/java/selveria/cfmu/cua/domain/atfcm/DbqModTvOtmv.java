/*
 * A query message holds a day of traffic, a baseline ID and an array of
 * TvWithDurationAndTacticalOTVMVs entries, and supports deep copy, deep equality, validation and
 * delta computation. Each of these four operations lets the superclass handle the inherited
 * attributes first, then hands the three local attributes, in the order day, baseline, TVs, to the
 * matching AttributeEngine held by the nested Engine singleton. Engine.initialise builds those
 * attribute engines, so they must exist before any instance operation uses Engine.instance.
 * Validation and delta record visited objects in their context, so a repeated or cyclic reference
 * returns the cached result instead of recursing again.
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
import java.util.Set;

/**
 * OTMV modification query for traffic volumes with duration and tactical OTMV Ids.
 */
public class DbqModTvOtmv extends Query {

    private static final long   serialVersionUID = 1L;
    /**
     * Returned by typeId() and used in deltaAttributes as the key for looking up a delta policy in
     * the DeltaContext.
     */
    public static final String  TYPE_ID          = "_atfcm_DbqModTvOtmv";

    /**
     * The day of traffic.
     */
    private Date _dayOfTraffic;

    /**
     * Baseline ID
     */
    private BaselineId _baselineId;

    
    /**
     * TVs with duration and tactical OTMV IDs
     */
    private TvWithDurationAndTacticalOTVMVs[] _tvsWithDurationAndTacticalOTVMVs;

    /**
     * Returns the message type ID associated with the class of message.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the delta ID.
     * 
     * @return the delta ID.
     */
    @Override
    public Object deltaId() {
        // The instance itself is returned as the delta ID, so no attribute value serves as
        // identity when deltas are matched.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        String id;
        // Both this class and its direct superclass map to TYPE_ID; for example, invoking with
        // Query.class yields "_atfcm_DbqModTvOtmv" rather than the superclass's own ID. Any other
        // class falls through to the superclass lookup.
        if (invokerClass == DbqModTvOtmv.class
                || invokerClass == DbqModTvOtmv.class.getSuperclass()) {
            id = TYPE_ID;
        } else {
            id = super.typeId(invokerClass);
        }

        return id;
    }

    /**
     * Sets {@link #_dayOfTraffic}.
     * 
     * @param _dayOfTraffic
     *            the day of traffic
     */
    public void setDayOfTraffic(Date _dayOfTraffic) {
        this._dayOfTraffic = _dayOfTraffic;
    }

    /**
     * Returns {@link #_dayOfTraffic}.
     * 
     * @return {@link #_dayOfTraffic}
     */
    public Date getDayOfTraffic() {
        return _dayOfTraffic;
    }

    /**
     * Sets {@link #_baselineId}.
     * 
     * @param _baselineId
     *            the baseline Id
     */
    public void setBaselineId(BaselineId _baselineId) {
        this._baselineId = _baselineId;
    }
    
    /**
     * Returns {@link #_baselineId}.
     * 
     * @return {@link #_baselineId}
     */
    public BaselineId getBaselineId() {
        return _baselineId;
    }

    /**
     * Sets {@link #_tvsWithDurationAndTacticalOTVMVs}.
     * 
     * @param _tvsWithDurationAndTacticalOTVMVs
     *            the TVs with duration and tactical OTMV Ids
     */
    public void setTvsWithDurationAndTacticalOTVMVs(TvWithDurationAndTacticalOTVMVs[] _tvsWithDurationAndTacticalOTVMVs) {
        this._tvsWithDurationAndTacticalOTVMVs = _tvsWithDurationAndTacticalOTVMVs;
    }

    /**
     *  Returns {@link #_tvsWithDurationAndTacticalOTVMVs}.
     * 
     * @return {@link #_tvsWithDurationAndTacticalOTVMVs}
     */
    public TvWithDurationAndTacticalOTVMVs[] getTvsWithDurationAndTacticalOTVMVs() {
        return _tvsWithDurationAndTacticalOTVMVs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Only the superclass hash is used, so day of traffic, baseline ID and the TV array do not
        // affect the hash code.
        int code = super.hashCode();

        return code;
    }
    
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public DbqModTvOtmv copy() {
        // A fresh CopyContext for the IEM exchange model is created on each call, so
        // visited-object tracking from any other copy is not shared.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Reference identity short-circuits to true. Otherwise the superclass comparison and the
        // instanceof check must both pass before the three attributes are compared through their
        // engines. The && chain stops at the first attribute that differs.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)
                && o instanceof DbqModTvOtmv) {
            DbqModTvOtmv that = (DbqModTvOtmv) o;
            equals = (Engine.instance._dayOfTraffic.deepEquals(
                    _dayOfTraffic,
                    that._dayOfTraffic, context))
                    && (Engine.instance._baselineId.deepEquals(
                            _baselineId,
                            that._baselineId,
                            context))
                    && (Engine.instance._tvsWithDurationAndTacticalOTVMVs.deepEquals(
                            _tvsWithDurationAndTacticalOTVMVs,
                            that._tvsWithDurationAndTacticalOTVMVs,
                            context));
        }

        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;

        // A revisited object returns the error stored for it earlier, which may be null. Marking
        // it visited before validateClass runs stops validation from recursing forever if an
        // attribute refers back to this object.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version) {
        // The superclass error covers inherited attributes and is merged below with this class's
        // attribute errors under this class's type ID.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, version);
        // This class reports no element-level or named validation errors, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Validates the attributes of this query.
     */
    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) {
        // Starts null and is passed through AttributeEngine.add once per attribute, so each
        // attribute engine's result is combined in declaration order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(
                    _dayOfTraffic, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._baselineId.validate(
                _baselineId, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._tvsWithDurationAndTacticalOTVMVs.validate(
                _tvsWithDurationAndTacticalOTVMVs, context, version));
        return errors;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DbqModTvOtmv deepCopy(CopyContext context) {
        // A blank instance is created first and then filled, so the copy has the runtime type
        // DbqModTvOtmv.
        DbqModTvOtmv copy = new DbqModTvOtmv();
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * {@inheritDoc}
     */
    protected void deepCopyAttributes(DbqModTvOtmv copy,
            CopyContext context) {
        // Inherited attributes are copied before the local ones. Each local value then goes
        // through its attribute engine with the same context. The casts rely on those engines
        // returning a Date, a BaselineId and a TvWithDurationAndTacticalOTVMVs array respectively.
        super.deepCopyAttributes(copy, context);

        copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic,context);
        copy._baselineId = (BaselineId) Engine.instance._baselineId.deepCopy(_baselineId,context);
        copy._tvsWithDurationAndTacticalOTVMVs = (TvWithDurationAndTacticalOTVMVs[]) Engine.instance._tvsWithDurationAndTacticalOTVMVs.deepCopy(_tvsWithDurationAndTacticalOTVMVs,context);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this object and the other object is the visited key, so comparing the same
        // two objects again during one delta run reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart yields a delta that holds only a null delta. Its left side is
            // FALSE because this object is present, and its right side is TRUE because the other
            // is null.
            if (o == null) {
                // no DbqModTvOtmv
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
                // The cast relies on equal type IDs meaning the other object is also a
                // DbqModTvOtmv.
                DbqModTvOtmv that = (DbqModTvOtmv) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

                // A null list means no attribute differed, so the delta stays null, and null is
                // what the method returns for "no change".
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                            .size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are cached. An unchanged pair is marked visited but has no
            // stored details, so a later lookup of that pair reads whatever the context holds for
            // it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }
    
    /**
     * {@inheritDoc}
     */
    protected List<AttributeDelta> deltaAttributes(DbqModTvOtmv that, 
    DeltaContext context) {
        // Inherited attribute deltas come first in the list, followed by the local ones in
        // declaration order.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        //Policy for delta generation
        ClassDeltaPolicy<Attributes> classPolicy = context.getPolicy(
                DbqModTvOtmv.TYPE_ID);

        // Without a policy registered for TYPE_ID, all three attributes are diffed with their
        // default algorithm. With a policy, only the attributes it contains are diffed, each with
        // the algorithm it specifies. For example, a policy naming only baselineId causes
        // day-of-traffic and TV changes to be ignored.
        if (classPolicy == null) {
            // attribute deltas in normal diff way
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(
                    _dayOfTraffic, that._dayOfTraffic, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(
                    _baselineId, that._baselineId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvsWithDurationAndTacticalOTVMVs.delta(
                    _tvsWithDurationAndTacticalOTVMVs, that._tvsWithDurationAndTacticalOTVMVs, context));
        } else {
            //attribute deltas using policy
            if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(
                        _dayOfTraffic, that._dayOfTraffic, algorithm, context));    
            }
            
            if (classPolicy.containsAttribute(Attributes.baselineId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
                deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(
                _baselineId, that._baselineId, algorithm, context));    
            }
            
            if (classPolicy.containsAttribute(Attributes.tvsWithDurationAndTacticalOTVMVs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvsWithDurationAndTacticalOTVMVs);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvsWithDurationAndTacticalOTVMVs.delta(
                _tvsWithDurationAndTacticalOTVMVs, that._tvsWithDurationAndTacticalOTVMVs, algorithm, context));     
            }
        }
        return deltas;
    }

/**
 * The constants identify the attributes both to their AttributeEngines and to ClassDeltaPolicy
 * lookups. Each one reports support for every NMVersion.
 */
public enum Attributes implements Versioned {

        dayOfTraffic, baselineId, tvsWithDurationAndTacticalOTVMVs;
        
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }   
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The whole query reports support for every NMVersion, regardless of the version passed.
        return true;
    }

    /**
     * Engine for the {@link DbqModTvOtmv} datatype.
     */
    public static class Engine extends Query.Engine { 
        /**
         * The single engine that every Engine.instance reference in the instance methods relies
         * on. It is built with the abstract and final flags both false.
         */
        public static final Engine instance = new Engine(DbqModTvOtmv.class, false,
                false);
        
        /**
         * These three fields stay null until initialise assigns them, and the instance methods
         * dereference them without checks.
         */
        public AttributeEngine<Attributes> _dayOfTraffic;
        public AttributeEngine<Attributes> _baselineId;
        public AttributeEngine<Attributes> _tvsWithDurationAndTacticalOTVMVs;

        /**
         * Constructor that creates the type retrieval engine for the {@link DbqModTvOtmv}
         *  datatype.
         * 
         * @param type
         *            the class corresponding to the type
         * @param isAbstract
         *            <code>true</code> if the represented type is abstract
         * @param isFinal
         *            <code>true</code> if the represented type is final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            // The superclass engines are initialised first, so the inherited attribute engines
            // exist before the local ones are added.
            super.initialise();

            // shared by all attributes
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // day of traffic attribute
            {
                // Day of traffic uses the Date engine wrapped as a class type, and the empty maps
                // supply no per-context engine or presence overrides.
                TypeEngine defaultEngine = new ClassTypeEngine(
                        Date.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _dayOfTraffic = new AttributeEngine(
                        Attributes.dayOfTraffic, false, defaultEngine,
                        contextualEngines, contextualOptionality,
                        affectingContexts);
            }
            
            // baseline id Attribute
            {
                // Baseline ID follows the same pattern as day of traffic, using the BaselineId
                // engine and empty per-context maps.
                TypeEngine defaultEngine = new ClassTypeEngine(
                        BaselineId.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
               

                _baselineId = new AttributeEngine(
                     Attributes.baselineId, false, defaultEngine,
                     contextualEngines, contextualOptionality,
                     affectingContexts);
            }
            
            // TVs with duration and tactical OTMV IDs attribute
            {             
                // The TV attribute is an array whose elements are each handled by a class type
                // engine wrapping the TvWithDurationAndTacticalOTVMVs engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(
                        null, null, false, false, false, false, new ClassTypeEngine(
                                TvWithDurationAndTacticalOTVMVs.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _tvsWithDurationAndTacticalOTVMVs = new AttributeEngine(
                        Attributes.tvsWithDurationAndTacticalOTVMVs, 
                        false, defaultEngine,
                        contextualEngines, contextualOptionality,
                        affectingContexts);                          
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public DbqModTvOtmv create() {
            // Returns an instance whose three local attributes are all null.
            return new DbqModTvOtmv();
        }

    }
}
