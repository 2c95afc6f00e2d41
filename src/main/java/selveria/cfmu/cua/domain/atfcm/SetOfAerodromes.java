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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import java.util.List;
import java.util.Map;

/**
 * Model class with two string attributes, id and name; equality, copy, validation and delta all go
 * through the attribute engines held by Engine.instance.
 */
public class SetOfAerodromes
        implements ModelClass
{

    private static final long serialVersionUID = 1L;

    /**
     * {@value}
     */
    public static final String TYPE_ID = "_atfcm_SetOfAerodromes";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * The argument is ignored; the result is always TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }





    ////////////////////////////////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////////////////////////////////
    private String _id;

    public void setId(String id)
    {
        _id = id;
    }

    public String getId()
    {
        return _id;
    }

    private String _name;

    public void setName(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    /**
     * Attribute keys used by the engines and by ClassDeltaPolicy lookups.
     */
    public enum Attributes
            implements Versioned
    {
        id, name;

        // by default, always supported
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    // by default, always supported
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Built once as a static instance; its attribute engine fields are only assigned in
     * initialise.
     */
    public static class Engine
            extends ClassEngine
    {
        public static final Engine instance = new Engine(SetOfAerodromes.class, false, false);

        protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
        {
            super((Class) clazz, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Superclass setup runs before the attribute engines are created.
            super.initialise();
            // One context set shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> contexts = new HashSet<>();

            // attribute 'id' from SetOfAerodromes
            TypeEngine idEngine = new TypedefTypeEngine(SetOfAerodromesIdEngine.instance);
            // Empty maps, so id has no context-specific engine or presence.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> idContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> idContextualPres = new HashMap<>();

            _id = new AttributeEngine<Attributes>(
                    Attributes.id,
                    false,
                    idEngine,
                    idContextualEngines,
                    idContextualPres,
                    contexts
            );

            // attribute 'name' from SetOfAerodromes
            TypeEngine nameEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            // Empty maps, so name has no context-specific engine or presence.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> nameContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> nameContextualPres = new HashMap<>();

            _name = new AttributeEngine<Attributes>(
                    Attributes.name,
                    false,
                    nameEngine,
                    nameContextualEngines,
                    nameContextualPres,
                    contexts
            );
        }

        /**
         * Null until initialise runs; every instance method below reaches these through
         * Engine.instance.
         */
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _name;

        @Override
        public SetOfAerodromes create()
        {
            return new SetOfAerodromes();
        }
    }


    /**
     * Creates a new SetOfAerodromes.
     */
    public SetOfAerodromes()
    {
    }

    /**
     * Returns the hash code for this SetOfAerodromes.
     * The hash code is always 0, which keeps it consistent with equals.
     * @return the hash code for this SetOfAerodromes.
     */
    public int hashCode()
    {
        // A constant keeps objects that are equal under equals at the same hash even after the
        // setters change id or name; every instance falls in the same bucket.
        int hc = 0;

        return hc;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * This method is equivalent to "deepEquals" with an IEM equals context.
     * @param obj the reference object with which to compare.
     * @return a boolean indicating whether an object is equal to this one or not.
     */
    public final boolean equals(Object obj)
    {
        // Any ComplexModelObject is passed on, but deepEquals only matches the same instance or a
        // SetOfAerodromes; null gives false.
        if (obj instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)obj, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default target version for the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    /**
     * load-time validation when no context can be provided
     * @param role usage  role
     * @return an error, or null if none is found
     */
    final public ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     Load-time Validation
     * @param role usage  role
     * @param targetVersion addition information that indicates what version is requested by the target peer
     * @return an error, or null if none is found
     */
    final public ClassTypeValidationError validate(String role, NMVersion targetVersion)
    {
        // Builds an IEM context with the default validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                targetVersion);
    }

    /**
     Run-time Validation
     *
     * @param context the validation context
     *
     * @return an error, or null if none is found
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Run-time Validation
     *
     * @param context the validation context
     * @param targetVersion addition information that indicates what version is requested by the target peer
     * @return an error, or null if none is found
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion targetVersion)
    {
        ClassTypeValidationError rtn = null;

        // Cached per instance so a shared or cyclic object is validated once; marked before
        // validateClass so a re-entry reads the cache instead of recursing.
        if (context.wasVisited(this))
        {
            rtn = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            rtn = validateClass(context, targetVersion);

            context.setVisitedDetails(this, rtn);
        }

        return rtn;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion targetVersion)
    {
        ClassTypeValidationError rtn = null;

        // A version error, if any, is merged with the attribute errors rather than returned early.
        if (!isSupportedBy(targetVersion))
        {
            rtn = new ClassTypeValidationError();
            rtn.setUnsupportedVersion(targetVersion.format(3));
        }

        List<AttributeValidationError> attributeErrors = validateAttributes(context, targetVersion);
        String[] emErrors = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> attributeElementErrors = null;
        // Combines the version error and attribute errors into one result for this typeId.
        rtn = ClassTypeEngine.add(typeId(), rtn, attributeErrors, emErrors, attributeElementErrors);

        return rtn;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion targetVersion)
    {
        // Starts null; each attribute's error is appended through AttributeEngine.add.
        List<AttributeValidationError> rtn = null;

        // attribute 'id' from SetOfAerodromes
        rtn = AttributeEngine.add(rtn, Engine.instance._id.validate(_id, context, targetVersion));

        // attribute 'name' from SetOfAerodromes
        rtn = AttributeEngine.add(rtn, Engine.instance._name.validate(_name, context, targetVersion));

        return rtn;
    }

    public SetOfAerodromes copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public SetOfAerodromes deepCopy(CopyContext context)
    {
        // A fresh instance is filled attribute by attribute through the engines, using the
        // caller's context.
        SetOfAerodromes copy = new SetOfAerodromes();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SetOfAerodromes copy, CopyContext context)
    {
        // attribute 'id' from SetOfAerodromes
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
        // attribute 'name' from SetOfAerodromes
        copy._name = (String) Engine.instance._name.deepCopy(_name, context);
    }



    public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
    {
        // Identity short-circuits; otherwise both id and name must match under the same context.
        boolean isEqual = this == obj;

        if (!isEqual && obj instanceof SetOfAerodromes)
        {
            SetOfAerodromes other = (SetOfAerodromes)obj;

            isEqual = true
                    && Engine.instance._id.deepEquals(_id, other._id, context)
                    && Engine.instance._name.deepEquals(_name, other._name, context);
        }

        return isEqual;
    }

    /**
     * The delta between this Object and the otherObject.
     * @param otherObject the Object to compare this SetOfAerodromes against.
     * @return a ClassTypeDelta instance or null when the 2 objects are identical
     */
    public final ClassTypeDelta delta(ModelObject otherObject)
    {
        return delta(otherObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * A pair already visited returns its cached result; a null return means no difference was
     * found.
     */
    public ClassTypeDelta delta(ModelObject otherClass, DeltaContext context)
    {
        ClassTypeDelta rtn = null;
        IdentityPair<ModelObject> idPair = new IdentityPair<ModelObject>(this, otherClass);

        if (context.wasVisited(idPair))
        {
            // previously visited
            rtn = (ClassTypeDelta) context.getVisitedDetails(idPair);
        }
        else
        {
            context.setVisited(idPair);

            // A null other gives a null delta with left FALSE and right TRUE.
            if (otherClass == null)
            {
                rtn = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                rtn.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(otherClass.typeId()))
            {
                rtn = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(otherClass.typeId());
                rtn.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the typeId check above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SetOfAerodromes)otherClass, context);
                if (attributeDeltaList != null)
                {
                    rtn = new ClassTypeDelta();
                    // typeId is set only on an attribute delta, not on null or mismatch deltas.
                    rtn.setTypeId(typeId());
                    AttributeDelta[] deltaArray = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(deltaArray);
                    rtn.setAttributeDeltas(deltaArray);
                }
            }

            // Only a non-null delta is cached, unlike the enum deltas.
            if (rtn != null)
                context.setVisitedDetails(idPair, rtn);
        }
        return rtn;
    }

    protected List<AttributeDelta> deltaAttributes(SetOfAerodromes other, DeltaContext context)
    {
        List<AttributeDelta> rtn = null;

        // Without a policy both attributes are compared; with one, only the attributes it lists,
        // each with the algorithm it names.
        ClassDeltaPolicy policy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (policy == null)
        {
            rtn = AttributeEngine.add(rtn, Engine.instance._id.delta(_id, other._id, context));
            rtn = AttributeEngine.add(rtn, Engine.instance._name.delta(_name, other._name, context));
        }
        else
        {
            // attribute 'id' from SetOfAerodromes
            if (policy.containsAttribute(Attributes.id))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.id);
                rtn = AttributeEngine.add(rtn, Engine.instance._id.delta(_id, other._id, algorithm, context));
            }
            // attribute 'name' from SetOfAerodromes
            if (policy.containsAttribute(Attributes.name))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.name);
                rtn = AttributeEngine.add(rtn, Engine.instance._name.delta(_name, other._name, algorithm, context));
            }
        }

        return rtn;
    }


}
