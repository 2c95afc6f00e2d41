/*
 * Holds two AerodromeDAL values, adepDAL and adesDAL, plus an array of PointDAL values, and gives
 * them value equality, validation, deep copy and delta computation. This is a root model class
 * with no inherited attributes. Every operation walks exactly these three attributes in the order
 * adepDAL, adesDAL, DALPoints, each through its AttributeEngine on the shared
 * DistanceAtLocation.Engine.instance. The short overloads build a fresh IEM context and fall back
 * to CURRENT_VERSION before calling the methods that take a context. Those methods mark visited
 * objects so that cyclic graphs end.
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
import java.util.Set;

public class DistanceAtLocation implements ModelClass {

    /**
     * Attribute names that a ClassDeltaPolicy can select in deltaAttributes; each constant is
     * supported by every version.
     */
    public enum Attributes implements Versioned {

        adepDAL,
        adesDAL,
        DALPoints;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }


    private static final long serialVersionUID = 1L;


    /**
     * Returned by typeId() and used as the key for looking up a ClassDeltaPolicy in
     * deltaAttributes.
     */
    public static final String TYPE_ID =  "_flight_shared_DistanceAtLocation";


    public String typeId() {
        return DistanceAtLocation.TYPE_ID;
    }

    /**
     * It has no identity, delta is computed based on value
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores invokerClass, because with no model superclass there is no other type id to delegate
     * to.
     */
    public String typeId(Class<?> invokerClass) {

        return typeId();

    }



    private AerodromeDAL _adepDAL;

    public void setAdepDAL(AerodromeDAL _adepDAL) {
        this._adepDAL = _adepDAL;
    }

    public AerodromeDAL getAdepDAL() {
        return _adepDAL;
    }


    private AerodromeDAL _adesDAL;

    public void setAdesDAL(AerodromeDAL _adesDAL) {
        this._adesDAL = _adesDAL;
    }

    public AerodromeDAL getAdesDAL() {
        return _adesDAL;
    }


    /**
     * The setter and getter hand over the same array reference as the caller's, so later changes
     * to that array's elements are seen by this object.
     */
    private PointDAL[] _DALPoints;

    public void setDALPoints(PointDAL[] _DALPoints) {
        this._DALPoints = _DALPoints;
    }

    public PointDAL[] getDALPoints() {
        return _DALPoints;
    }



    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Always returns 0 whatever the attributes hold, so equal objects always share a hash code and
     * every instance falls into the same bucket of a hash-based collection.
     */
    public int hashCode() {
        int code = 0;


        return code;
    }

    /**
     * @param o the Object to be compared with this
     * @return if equal
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * Version used by the overloads that take no NMVersion, built from the components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds an IEM ValidateContext for the default validation context and the given role.
     * ValidationContext here is the iem.validation type imported above, not the engine type that
     * Engine uses.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * @param context the context for this validation
     * @return the ClassTypeValidationError
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        // Same as the two-argument validate, with CURRENT_VERSION filled in.
        return validate(context, CURRENT_VERSION);
    }



    /**
     * Diffs against o in a new IEM DeltaContext; the two-argument delta describes what is
     * returned.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public DistanceAtLocation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * The same reference is equal at once. Otherwise the other object must be a
     * DistanceAtLocation. The three attributes are then compared in order by their engines, and
     * the && chain stops at the first one that differs.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof DistanceAtLocation)) {
            DistanceAtLocation that = (DistanceAtLocation)o;

            equals = DistanceAtLocation.Engine.instance._adepDAL.deepEquals(_adepDAL, that._adepDAL, context) &&
                     DistanceAtLocation.Engine.instance._adesDAL.deepEquals(_adesDAL, that._adesDAL, context) &&
                     DistanceAtLocation.Engine.instance._DALPoints.deepEquals(_DALPoints, that._DALPoints, context);
        }
        return equals;
    }


    /**
     * Marks the object visited before validateClass, so a cycle back to this object reads the
     * stored details instead of recursing. The result, null included, is stored for later lookups
     * in the same context.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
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
        ClassTypeValidationError error = null;

        // Creates a version error only when isSupportedBy rejects the version; the attribute
        // errors below are gathered either way and merged with it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Appends each attribute's errors in declaration order, so the list follows adepDAL,
        // adesDAL, DALPoints.
        errors = AttributeEngine.add(errors, DistanceAtLocation.Engine.instance._adepDAL.validate(_adepDAL, context, version));
        errors = AttributeEngine.add(errors, DistanceAtLocation.Engine.instance._adesDAL.validate(_adesDAL, context, version));
        errors = AttributeEngine.add(errors, DistanceAtLocation.Engine.instance._DALPoints.validate(_DALPoints, context, version));

        return errors;
    }


    public DistanceAtLocation deepCopy(CopyContext context) {
        DistanceAtLocation copy = new DistanceAtLocation();
        deepCopyAttributes(copy, context);
        return copy;
    }


    /**
     * Has no superclass copy step, since all state lives in these three fields. The engines return
     * Object, which is why each result is cast back to AerodromeDAL or PointDAL[].
     */
    protected void deepCopyAttributes(DistanceAtLocation copy, CopyContext context) {


        copy._adepDAL = (AerodromeDAL)DistanceAtLocation.Engine.instance._adepDAL.deepCopy(_adepDAL, context);

        copy._adesDAL = (AerodromeDAL)DistanceAtLocation.Engine.instance._adesDAL.deepCopy(_adesDAL, context);

        copy._DALPoints = (PointDAL[])DistanceAtLocation.Engine.instance._DALPoints.deepCopy(_DALPoints, context);

    }


    /**
     * Yields null when no attribute differs. When o is null, the delta's null part is false on
     * this side and true on the other. When the type ids differ, only a type-id delta with both
     * ids is built and no attributes are compared. Otherwise any attribute deltas are copied into
     * an array under this type id. Visiting the IdentityPair first lets a cycle back to the same
     * pair return the stored details.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // check for circuit break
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DistanceAtLocation) o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Stores details only when a difference was found.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    /**
     * Starts from null because there are no inherited attributes. If no policy is registered under
     * TYPE_ID, all three attributes are diffed with their engines' default algorithms. If there is
     * a policy, only the attributes it contains are diffed, each with the algorithm the policy
     * assigns, and the rest are left out of the result.
     */
    protected List<AttributeDelta> deltaAttributes(DistanceAtLocation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = context.getPolicy(DistanceAtLocation.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, DistanceAtLocation.Engine.instance._adepDAL.delta(_adepDAL, that._adepDAL, context));
            deltas = AttributeEngine.add(deltas, DistanceAtLocation.Engine.instance._adesDAL.delta(_adesDAL, that._adesDAL, context));
            deltas = AttributeEngine.add(deltas, DistanceAtLocation.Engine.instance._DALPoints.delta(_DALPoints, that._DALPoints, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.adepDAL)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepDAL);
                deltas = AttributeEngine.add(deltas, DistanceAtLocation.Engine.instance._adepDAL.delta(_adepDAL, that._adepDAL, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.adesDAL)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adesDAL);
                deltas = AttributeEngine.add(deltas, DistanceAtLocation.Engine.instance._adesDAL.delta(_adesDAL, that._adesDAL, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.DALPoints)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.DALPoints);
                deltas = AttributeEngine.add(deltas, DistanceAtLocation.Engine.instance._DALPoints.delta(_DALPoints, that._DALPoints, algorithm, context));
            }

        }

        return deltas;
    }




    /**
     * Singleton holding the three attribute engines. Its instance field is set during static
     * initialisation of this class, and every instance method reaches it as Engine.instance.
     */
    public static class Engine extends ClassEngine  {

        public static final DistanceAtLocation.Engine instance = new DistanceAtLocation.Engine(DistanceAtLocation.class, false, false);

        public AttributeEngine<DistanceAtLocation.Attributes> _adepDAL;
        public AttributeEngine<DistanceAtLocation.Attributes> _adesDAL;
        public AttributeEngine<DistanceAtLocation.Attributes> _DALPoints;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // The one affectingContexts set is shared by all three attribute engines.
            // ValidationContext is written out in full here because the simple name refers to the
            // iem.validation type imported for validate(role, version).
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // adepDAL and adesDAL each wrap AerodromeDAL's engine in a class type engine, and each
            // gets its own empty contextual engine and optionality maps.
            TypeEngine adepDefaultEngine =  new ClassTypeEngine(AerodromeDAL.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adepContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adepContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


            _adepDAL = new AttributeEngine<DistanceAtLocation.Attributes>(Attributes.adepDAL, true, adepDefaultEngine, adepContextualEngines, adepContextualOptionality, affectingContexts);

            TypeEngine adesDefaultEngine =  new ClassTypeEngine(AerodromeDAL.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adesContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adesContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


            _adesDAL = new AttributeEngine<DistanceAtLocation.Attributes>(Attributes.adesDAL, true, adesDefaultEngine, adesContextualEngines, adesContextualOptionality, affectingContexts);

            // DALPoints uses an array engine whose element engine wraps PointDAL's engine.
            TypeEngine DALPointsDefaultEngine =  new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(PointDAL.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> DALPointsContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> DALPointsContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


            // Unlike the two AerodromeDAL attributes, this one passes false as the second
            // constructor argument.
            _DALPoints = new AttributeEngine<DistanceAtLocation.Attributes>(Attributes.DALPoints, false, DALPointsDefaultEngine, DALPointsContextualEngines, DALPointsContextualOptionality, affectingContexts);

        }

        /**
         * Returns an instance with all three attributes null.
         */
        public DistanceAtLocation create() {
            return new DistanceAtLocation();
        }

    }

}
