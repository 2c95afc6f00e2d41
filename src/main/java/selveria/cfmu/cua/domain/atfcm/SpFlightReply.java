/*
 * Extends the flight reply with a point id and two optional flight levels, each level stored as an
 * int plus a flag that records whether it is unset. Copying, deep equality, validation and delta
 * calculation all run the superclass step first for the inherited attributes, then hand each own
 * attribute to its AttributeEngine in the shared Engine.instance. Validation and delta cache their
 * result in the context per object or object pair, so repeated or cyclic visits reuse the earlier
 * result.
 */
package selveria.cfmu.cua.domain.atfcm;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class is part of the CUA from the ATFCM domain.
 *
 * @see selveria.cfmu.cua.domain.atfcm.SpFlightReply.Engine
 */
public class SpFlightReply
        extends FlightReply {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared against the other object's type id in delta, and used as the
     * key for looking up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_atfcm_SpFlightReply";

    private String _pointId;
    /**
     * Meaningful only while _minFlNull is false; a fresh object holds 0 here with the flag true,
     * so it reads as unset.
     */
    private int _minFl;
    private boolean _minFlNull = true;
    private int _maxFl;
    private boolean _maxFlNull = true;

    /**
     * Each constant names one attribute and serves as the key for ClassDeltaPolicy lookups and for
     * its AttributeEngine; every NMVersion supports all three.
     */
    public enum Attributes implements Versioned {

        pointId, minFl, maxFl;

        @Override
        public boolean isSupportedBy(NMVersion nmVersion) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Delta identity is the instance itself, not a field value.
        return this;
    }

    @Override
    public String typeId(Class<?> client) {
        // Gives TYPE_ID when the client is this class or its direct superclass FlightReply; for
        // any other class the superclass chain answers, so the class cannot be asked for a
        // subclass's id.
        return client != SpFlightReply.class
               && client != SpFlightReply.class.getSuperclass()
               ? super.typeId(client)
               : TYPE_ID;
    }

    //***** Accessors *****
    public void setPointId(String pointId) {
        _pointId = pointId;
    }

    public String getPointId() {
        return _pointId;
    }

    public void setMinFl(int minFl) {
        _minFl = minFl;
        // Setting a value also marks it present, so a later getMinFl returns it instead of
        // throwing.
        _minFlNull = false;
    }

    public int getMinFl() {
        // An unset level throws rather than returning the default 0; check isMinFlNull first when
        // the value may be absent.
        if (_minFlNull) {
            throw new UndefinedPrimitiveFieldException("minFl");
        }

        return _minFl;
    }

    public void setMinFlNull() {
        // Only the flag changes; the old number stays in _minFl but is hidden by the getter, boxed
        // to null in delta, and is passed together with the flag to the engines.
        _minFlNull = true;
    }

    public boolean isMinFlNull() {
        return _minFlNull;
    }

    public void setMaxFl(int maxFl) {
        _maxFl = maxFl;
        _maxFlNull = false;
    }

    public int getMaxFl() {
        if (_maxFlNull) {
            throw new UndefinedPrimitiveFieldException("maxFl");
        }

        return _maxFl;
    }

    public void setMaxFlNull() {
        _maxFlNull = true;
    }

    public boolean isMaxFlNull() {
        return _maxFlNull;
    }

    //***** Overriden methods *****
    @Override
    public int hashCode() {
        // Only the superclass hash is used, so objects that differ just in point id or flight
        // levels share a hash code.
        int hashCode = super.hashCode();

        return hashCode;
    }

    @Override
    public SpFlightReply copy() {
        // A plain copy is a deep copy under an IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        // The same instance is equal at once; otherwise the superclass must agree, obj must be an
        // SpFlightReply, and each own attribute must match through its engine, with the levels
        // compared as value plus unset flag.
        boolean isEquals = (this == obj);

        if (!isEquals && super.deepEquals(obj, context) && obj instanceof SpFlightReply) {
            SpFlightReply other = (SpFlightReply) obj;

            isEquals = Engine.instance._pointId.deepEquals(_pointId, other._pointId, context)

                       && Engine.instance._minFl
                                                                  .deepEquals(_minFl, _minFlNull, other._minFl,
                                                                              other._minFlNull, context)

                       && Engine.instance._maxFl.deepEquals(_maxFl, _maxFlNull,
                                                                            other._maxFl,
                                                                            other._maxFlNull,
                                                                            context);
        }

        return isEquals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        ClassTypeValidationError details = null;

        // A second visit returns the cached details; marking visited before validateClass runs
        // stops a reference cycle back to this object from recursing forever.
        if (context.wasVisited(this)) {
            details = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            details = validateClass(context, nmVersion);

            context.setVisitedDetails(this, details);
        }

        return details;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
        // Inherited attribute errors come from the superclass and are merged with this class's
        // attribute errors under this type id; there are no class-level or typespace errors, so
        // both are passed as null.
        ClassTypeValidationError details = super.validateClass(context, nmVersion);

        List<AttributeValidationError> attributeDetails = validateAttributes(context, nmVersion);

        String[] validationErrors = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> typespaceErrors = null;

        return ClassTypeEngine.add(typeId(), details, attributeDetails, validationErrors,
                                   typespaceErrors);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
        // Starts at null and folds in each attribute's result through AttributeEngine.add, in the
        // order pointId, minFl, maxFl.
        List<AttributeValidationError> details = null;

        details = AttributeEngine.add(details, Engine.instance._pointId.validate(_pointId, context,
                                                                                              nmVersion));

        details = AttributeEngine.add(details, Engine.instance._minFl
                                                                                           .validate(_minFl,
                                                                                                                     _minFlNull,
                                                                                                                     context,
                                                                                                                     nmVersion));

        details = AttributeEngine.add(details, Engine.instance._maxFl
                                                                                           .validate(_maxFl,
                                                                                                                     _maxFlNull,
                                                                                                                     context,
                                                                                                                     nmVersion));

        return details;
    }

    @Override
    public SpFlightReply deepCopy(CopyContext context) {
        // Builds an empty instance and fills it through deepCopyAttributes, the same step
        // subclasses extend.
        SpFlightReply objCopy = new SpFlightReply();

        deepCopyAttributes(objCopy, context);

        return objCopy;
    }

    protected void deepCopyAttributes(SpFlightReply objCopy, CopyContext context) {
        super.deepCopyAttributes(objCopy, context);

        // The string goes through its engine's deepCopy; the int levels are copied directly along
        // with their flags, so an unset level stays unset in the copy.
        objCopy._pointId = (String) Engine.instance._pointId
                                    .deepCopy(_pointId, context);

        objCopy._minFl = _minFl;
        objCopy._minFlNull = _minFlNull;

        objCopy._maxFl = _maxFl;
        objCopy._maxFlNull = _maxFlNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject obj, DeltaContext context) {
        ClassTypeDelta details = null;

        // The cache key is the pair of both objects, so comparing this object with different
        // partners gives separate cached results.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
        if (context.wasVisited(identityPair)) {
            details = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other gives a null delta with left FALSE and right TRUE, and no attributes
            // are compared.
            if (obj == null) {
                details = new ClassTypeDelta();
                BooleanTypeDelta deltaDetails = new BooleanTypeDelta();

                deltaDetails.setLeft(Boolean.FALSE);
                deltaDetails.setRight(Boolean.TRUE);

                details.setNullDelta(deltaDetails);
            } else if (!typeId().equals(obj.typeId())) {
                details = new ClassTypeDelta();
                StringTypeDelta deltaDetails = new StringTypeDelta();

                deltaDetails.setLeft(typeId());
                deltaDetails.setRight(obj.typeId());

                details.setTypeIdDelta(deltaDetails);
            } else {
                List<AttributeDelta> attributeDetails = deltaAttributes(((SpFlightReply) obj), context);

                if (attributeDetails != null) {
                    details = new ClassTypeDelta();

                    details.setTypeId(typeId());

                    AttributeDelta[] deltaDetails = new AttributeDelta[attributeDetails.size()];
                    attributeDetails.toArray(deltaDetails);
                    details.setAttributeDeltas(deltaDetails);
                }
            }

            if (details != null) {
                context.setVisitedDetails(identityPair, details);
            }
        }

        return details;
    }

    protected List<AttributeDelta> deltaAttributes(SpFlightReply obj, DeltaContext context) {
        List<AttributeDelta> details = super.deltaAttributes(obj, context);

        // Without a policy for this type every own attribute is compared with the engine's
        // default; with one, only the attributes it lists are compared, each with its own
        // algorithm. Inherited attributes are handled by the superclass call in either case.
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        if (policy == null) {
            details = AttributeEngine.add(details, Engine.instance._pointId
                                                                                               .delta(_pointId,
                                                                                                                       obj._pointId,
                                                                                                                       context));

            // Unset levels are boxed to null before comparing; for example minFl unset here and
            // 120 on obj gives delta(null, 120, context).
            details = AttributeEngine.add(details, Engine.instance._minFl
                                                                                               .delta((_minFlNull ? null
                                                                                                                  : _minFl),
                                                                                                                      (obj._minFlNull
                                                                                                                       ? null
                                                                                                                       : obj._minFl),
                                                                                                                      context));

            details = AttributeEngine.add(details, Engine.instance._maxFl
                                                                                               .delta((_maxFlNull ? null
                                                                                                                  : _maxFl),
                                                                                                                      (obj._maxFlNull
                                                                                                                       ? null
                                                                                                                       : obj._maxFl),
                                                                                                                      context));
        } else {
            if (policy.containsAttribute(Attributes.pointId)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.pointId);

                details = AttributeEngine.add(details, Engine.instance._pointId
                                                                                                   .delta(_pointId,
                                                                                                                           obj._pointId,
                                                                                                                           algorithm,
                                                                                                                           context));
            }

            if (policy.containsAttribute(Attributes.minFl)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.minFl);

                details = AttributeEngine.add(details, Engine.instance._minFl
                                                                                               .delta((_minFlNull ? null
                                                                                                                  : _minFl),
                                                                                                                      (obj._minFlNull
                                                                                                                       ? null
                                                                                                                       : obj._minFl),
                                                                                                                      algorithm, context));
            }

            if (policy.containsAttribute(Attributes.maxFl)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.maxFl);

                details = AttributeEngine.add(details, Engine.instance._maxFl
                                                                                               .delta((_maxFlNull ? null
                                                                                                                  : _maxFl),
                                                                                                                      (obj._maxFlNull
                                                                                                                       ? null
                                                                                                                       : obj._maxFl),
                                                                                                                      algorithm, context));
            }
        }

        return details;
    }

    //***** Engine *****
    public static class Engine
            extends FlightReply.Engine {

        /**
         * Eagerly created singleton that every instance method uses for its attribute engines.
         */
        public static final Engine instance = new Engine(SpFlightReply.class, false, false);

        /**
         * Assigned only in initialise, so these stay null until it has run.
         */
        public AttributeEngine<Attributes> _pointId;

        public AttributeEngine<Attributes> _minFl;

        public AttributeEngine<Attributes> _maxFl;

        protected Engine(Class<?> definedClass, boolean definedInAbstractModule, boolean definedInFinalModule) {
            super(definedClass, definedInAbstractModule, definedInFinalModule);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One empty validation context set is shared by all three attribute engines, while
            // each gets its own fresh, empty contextual maps.
            HashSet<ValidationContext> validationContexts = new HashSet<ValidationContext>();
            TypeEngine te;
            Map<ValidationContext, TypeEngine> contextualConstraintTypeEngines;
            Map<ValidationContext, AttributePresence> contextualConstraintAttributePresences;

            // The point id is typed through the PointIdEngine typedef; both levels use the
            // FlightLevelEngine typedef.
            te = new TypedefTypeEngine(PointIdEngine.instance);
            contextualConstraintTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualConstraintAttributePresences = new HashMap<ValidationContext, AttributePresence>();

            _pointId = new AttributeEngine<Attributes>(Attributes.pointId,
                                                                false, te, contextualConstraintTypeEngines,
                                                                contextualConstraintAttributePresences, validationContexts);

            te = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualConstraintTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualConstraintAttributePresences = new HashMap<ValidationContext, AttributePresence>();

            _minFl = new AttributeEngine<Attributes>(Attributes.minFl,
                                                                false, te, contextualConstraintTypeEngines,
                                                                contextualConstraintAttributePresences, validationContexts);

            te = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualConstraintTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualConstraintAttributePresences = new HashMap<ValidationContext, AttributePresence>();

            _maxFl = new AttributeEngine<Attributes>(Attributes.maxFl,
                                                                false, te, contextualConstraintTypeEngines,
                                                                contextualConstraintAttributePresences, validationContexts);
        }

        @Override
        public SpFlightReply create() {
            // The new instance has no point id and both levels unset.
            return new SpFlightReply();
        }
    }
}
