/*
 * Holds a collocated navigation aid as a PointNvaType and a Coordinate, and supplies deep copy,
 * deep equality, validation and delta for it, with no superclass part. The public convenience
 * methods create an IEM context, and for validation a default version, then call the
 * context-taking methods. Those run each attribute through its attribute engine on the static
 * Engine singleton. Validation and delta record visited objects or object pairs in their context,
 * so shared or cyclic references are processed once. The attribute engines are assigned only in
 * Engine.initialise, so every operation here depends on it having run first.
 */
package selveria.cfmu.cua.domain.env.pt;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.env.PointNvaType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CollocatedNavigationAid implements ModelClass
{
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_pt_CollocatedNavigationAid";


    /**
     * Navigation aid type, handled by the enum engine that Engine.initialise builds over
     * PointNvaType.
     */
    private PointNvaType _type;

    private Coordinate _coordinates;


    public String typeId() { return TYPE_ID; }
    public Object deltaId() { return this; }

    /**
     * Ignores the invoker class and always reports TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }


    public void setType(PointNvaType type) { _type = type; }
    public PointNvaType getType() { return _type; }

    public void setCoordinates(Coordinate coordinates) { _coordinates = coordinates; }
    public Coordinate getCoordinates() { return _coordinates; }


    /**
     * Every instance hashes to 0, so objects that deepEquals finds equal can never hash
     * differently.
     */
    public int hashCode()
    {
        int code = 0;

        return code;
    }

    /**
     * Anything that is not a ComplexModelObject, null included, is unequal. The rest are compared
     * by deepEquals with a new IEM equals context.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version assumed by the validate overloads that take no version argument.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in an IEM ValidateContext with ValidationContext.DEFAULT. This
     * ValidationContext is the imported iem.validation class, not the engine class that Engine
     * writes out in full.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(
            new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
            version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Uses a new IEM delta context on each call, so no visited pairs carry over from earlier
     * calls.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public CollocatedNavigationAid copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same instance is equal at once. Otherwise o must be a CollocatedNavigationAid and
        // type then coordinates must match, with evaluation stopping at the first mismatch; there
        // is no superclass part to check.
        boolean equals = this == o;
        if (!equals &&
            o instanceof CollocatedNavigationAid)
        {
            CollocatedNavigationAid that = (CollocatedNavigationAid) o;
            equals =
                Engine.instance._type.deepEquals(this._type, that._type, context) &&
                Engine.instance._coordinates.deepEquals(this._coordinates, that._coordinates, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its stored details, so it is validated at
        // most once per context.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass, so a cycle leading back here returns through
            // the branch above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An unsupported version starts the error with the version formatted by format(3).
        // Attribute errors are still gathered and merged after it.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String emElementErrorsStr[] = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the optional version error with the attribute errors under TYPE_ID; no
        // element-level or named validation errors are passed.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Each AttributeEngine.add result replaces the list, so the caller receives whatever the
        // last add returns.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._coordinates.validate(this._coordinates, context, version));
        
        return errors;
    }

    public CollocatedNavigationAid deepCopy(CopyContext context)
    {
        CollocatedNavigationAid copy = new CollocatedNavigationAid();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * With no superclass copy step, only type and coordinates are copied, each through its
     * attribute engine.
     */
    protected void deepCopyAttributes(CollocatedNavigationAid copy, CopyContext context)
    {
        copy._type = (PointNvaType) Engine.instance._type.deepCopy(this._type, context);
        copy._coordinates = (Coordinate) Engine.instance._coordinates.deepCopy(this._coordinates, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visited state is keyed on the pair (this, o), so meeting the same pair again returns the
        // delta stored for it.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // Against null, only a null delta is produced, with left FALSE for this side and right
            // TRUE for the other.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Reached when type ids differ, and only the two ids are recorded. For example,
                // comparing with a BdyPointState gives left _env_pt_CollocatedNavigationAid and
                // right _env_pt_BdyPointState.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the matching type id. A null list means neither attribute
                // differs, and delta then stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CollocatedNavigationAid)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so an equal pair stays marked visited without
            // stored details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(CollocatedNavigationAid that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Without a policy under TYPE_ID, both attributes are compared with the three-argument
        // delta. With one, only the listed attributes are compared, using the algorithm it names,
        // so a policy listing only coordinates ignores a change of type.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._coordinates.delta(this._coordinates, that._coordinates, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.type))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.coordinates))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinates);
                deltas = AttributeEngine.add(deltas, Engine.instance._coordinates.delta(this._coordinates, that._coordinates, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * Keys for the two attributes, used by the attribute engines and by delta policies; each
     * reports support for any NMVersion.
     */
    public enum Attributes implements Versioned
    {
        type(),
        coordinates();

        public boolean isSupportedBy(NMVersion version) { return true; }
    }


    /**
     * Reports support for every version, so the unsupported-version branch of validateClass is not
     * taken for this class itself.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }


    public static class Engine extends ClassEngine
    {
        /**
         * Single shared engine through which every instance method that touches an attribute
         * reaches the attribute engines.
         */
        public static final Engine instance = new Engine(CollocatedNavigationAid.class, false, false);

        /**
         * Null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _coordinates;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            // The engine's ValidationContext is written out in full because the imported
            // ValidationContext names the iem.validation class. One empty affecting-contexts set
            // is shared by both attribute engines, and the contextual and optionality maps are
            // created empty, with nothing added here.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // type uses an enum engine over PointNvaType, while coordinates uses a class engine
            // over Coordinate.
            TypeEngine typeDefault = new EnumTypeEngine(PointNvaType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> typeContextual = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> typeOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._type = new AttributeEngine<Attributes>(Attributes.type, true, typeDefault, typeContextual, typeOptionality, affectingContexts);
            TypeEngine coordinatesDefault = new ClassTypeEngine(Coordinate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> coordinatesContextual = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> coordinatesOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._coordinates = new AttributeEngine<Attributes>(Attributes.coordinates, true, coordinatesDefault, coordinatesContextual, coordinatesOptionality, affectingContexts);
        }

        /**
         * Factory for a new instance with both attributes null, the same starting object that
         * deepCopy fills.
         */
        public CollocatedNavigationAid create()
        {
            return new CollocatedNavigationAid();
        }
    }
}
