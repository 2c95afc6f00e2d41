/*
 * Model object pairing a server name with an array of log file names, with IEM-mode equality,
 * validation, deep copy and delta computation. Each of these operations works attribute by
 * attribute through the AttributeEngine fields of the static Engine.instance. Engine.initialise
 * builds those fields: a string-array engine for the file names and a string engine for the
 * server. Validation and delta record visited objects in their context before descending, so a
 * graph that reaches the same object twice reuses the stored result. An optional ClassDeltaPolicy
 * registered under TYPE_ID shapes what a delta covers.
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
import java.util.Set;

@SuppressWarnings("unused")
public class ServerLogFileNames
    implements ModelClass
{

    /**
     * Attribute keys, one per field; deltaAttributes asks ClassDeltaPolicy about each key, and
     * Engine.initialise hands each key to its AttributeEngine.
     */
    public static enum Attributes implements Versioned
    {
        fileNames,
        server;


        // language specific methods

        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is accepted for every version.
            return true;
        }
    }


    /**
     * Class-level check read by validateClass; the argument is not read, so it returns true for
     * any version, null included.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    /**
     * Class type identifier.
     */
    public static final String TYPE_ID = "_flight_shared_ServerLogFileNames";

    //----- Model Class API -----


    public String typeId ()
    {
        // The same constant is the key for the delta policy lookup and the value compared against
        // the other object's typeId in delta.
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The delta id is the object itself, so two distinct instances with equal attributes still
        // have different delta ids.
        return this;
    }

    public String typeId (Class<?> invokerClass)
    {
        // The invoking class is ignored and every caller gets TYPE_ID.
        return typeId();
    }


    //----- Model specific methods -----

    public void setFileNames(String[] _fileNames)
    {
        // Stores the caller's array reference as is, so later changes the caller makes to that
        // array show through getFileNames.
        this._fileNames = _fileNames;
    }


    public String[] getFileNames()
    {
        // Returns the stored reference, which is null until a setter or a copy fills it.
        return _fileNames;
    }


    public void setServer(String _server)
    {
        this._server = _server;
    }


    public String getServer()
    {
        return _server;
    }



    /**
     * File names
     */
    private String[] _fileNames;


    /**
     * Server
     */
    private String _server;

    //----- object API -----

    @Override
    public int hashCode ()
    {
        // Every instance hashes to 0, so hashCode cannot disagree with the attribute-based equals.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals (Object o)
    {
        // Anything that is not a ComplexModelObject, null included, is unequal; otherwise a fresh
        // IEM EqualsContext drives the deep comparison.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals ((ComplexModelObject) o,
                               new EqualsContext (ExchangeModelType.IEM));
        }
        return false;
    }

    //----- IEM support -----

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion (new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate (String role)
    {
        // Validates against CURRENT_VERSION in the DEFAULT validation context for the given role.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate (String role, NMVersion version)
    {
        return validate (new ValidateContext (ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate (ValidateContext context)
    {
        // A caller-supplied context without a version falls back to CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta (ModelObject o)
    {
        // Convenience form that builds a new IEM DeltaContext on each call.
        return delta (o, new DeltaContext (ExchangeModelType.IEM));
    }

    @Override
    public ServerLogFileNames copy ()
    {
        return deepCopy (new CopyContext (ExchangeModelType.IEM));
    }

    public boolean deepEquals (ComplexModelObject o,
                               EqualsContext context)
    {
        // The same instance is equal at once, without consulting the engines.
        boolean equals = this == o;

        // Other types, null included, give false; for a ServerLogFileNames both attributes must
        // match, and && skips the server check once the file names differ.
        if (!equals && o instanceof ServerLogFileNames)
        {
            ServerLogFileNames that = (ServerLogFileNames) o;
            equals = Engine.instance._fileNames.deepEquals(_fileNames, that._fileNames, context) &&
                     Engine.instance._server.deepEquals(_server, that._server, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate (ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A context that has already seen this object returns the stored result, so shared or
        // cyclic references are validated once per context.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before validateClass runs means that re-entry during its
            // own validation takes the branch above instead of recursing.
            context.setVisited(this);
            error = validateClass (context, version);
            // Stored even when null, so a later visit returns null without validating again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass (ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A version error object is created only when isSupportedBy rejects the version, and it
        // carries the version as NMVersion.format renders it.
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes (context, version);
        String[]                       emElementErrorsStr           = null;
        Map<String, List<ValidationError>> validationErrorsStr      = null;

        // ClassTypeEngine.add combines the version error and the attribute errors under this type
        // id; the two null arguments add no element or named errors.
        error = ClassTypeEngine.add (typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes (ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Each attribute is checked by its own engine with the same context and version, and
        // errors are added in the order fileNames, then server.
        errors = AttributeEngine.add(errors, Engine.instance._fileNames.validate(_fileNames, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._server.validate(_server, context, version));

        return errors;
    }

    @Override
    public ServerLogFileNames deepCopy (CopyContext context)
    {
        // Creates a blank instance; the protected deepCopyAttributes fills it.
        ServerLogFileNames copy = new ServerLogFileNames();

        deepCopyAttributes (copy, context);

        return copy;
    }

    protected void deepCopyAttributes (ServerLogFileNames copy, CopyContext context)
    {
        // The engines return Object, hence the casts; both attributes are copied with the same
        // CopyContext.
        copy._fileNames = (String[]) Engine.instance._fileNames.deepCopy(_fileNames, context);
        copy._server = (String) Engine.instance._server.deepCopy(_server, context);

    }

    @Override
    public ClassTypeDelta delta (ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed by the pair (this, o), so comparing this object with a different
        // partner is computed separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject> (this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null argument gives a null delta whose left is false for this non-null object and
            // whose right is true for the argument.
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
                // When the type ids differ, only the two ids are recorded, this one on the left,
                // and no attributes are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the matching type id checked above; a null list leaves delta
                // null, meaning no attribute differed.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ServerLogFileNames) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Copies the list into an array of exactly its size for setAttributeDeltas.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are cached; an equal pair stays marked visited with no
            // details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes (ServerLogFileNames that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID narrows and tunes the comparison.
        ClassDeltaPolicy classPolicy = context.getPolicy(ServerLogFileNames.TYPE_ID);

        // Without a policy, both attributes are compared with each engine's default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._fileNames.delta(_fileNames, that._fileNames, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._server.delta(_server, that._server, context));
        }
        else
        {
            // With a policy, only the attributes it contains are compared, each with the algorithm
            // it names; a policy that lists only server leaves file-name differences out of the
            // result.
            if (classPolicy.containsAttribute(ServerLogFileNames.Attributes.fileNames))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ServerLogFileNames.Attributes.fileNames);
                deltas = AttributeEngine.add(deltas, Engine.instance._fileNames.delta(_fileNames, that._fileNames, algorithm, context));
            }

            if (classPolicy.containsAttribute(ServerLogFileNames.Attributes.server))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ServerLogFileNames.Attributes.server);
                deltas = AttributeEngine.add(deltas, Engine.instance._server.delta(_server, that._server, algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * Holds one AttributeEngine per attribute; the model methods above reach them through the
     * static instance.
     */
    public static class Engine extends ClassEngine
    {

        /**
         * Created when the class is initialised, with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine (ServerLogFileNames.class, false, false);

        public AttributeEngine<Attributes> _fileNames;
        public AttributeEngine<Attributes> _server;

        protected Engine (Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super ((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise ()
        {
            // Parent setup runs before the attribute engines are built.
            super.initialise();

            // shared by all attribute engines of this class
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = null;
            // One set object is passed to both attribute engines, so a context added through
            // either one is visible to both.
            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Engine for fileNames
            TypeEngine defaultEngine_fileNames = new ArrayTypeEngine  (null, null, false, false, false, false, new StringTypeEngine (ExchangeModelType.IEM, 
                                                                                                                                                        null, 
                                                                                                                                                        null, 
                                                                                                                                                        false, 
                                                                                                                                                        false, 
                                                                                                                                                        null, 
                                                                                                                                                        null));
            // Both per-context maps are left empty, so only the default array-of-strings engine is
            // configured.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_fileNames = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_fileNames = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
           _fileNames = new AttributeEngine<Attributes> (Attributes.fileNames, true, defaultEngine_fileNames, contextualEngines_fileNames, contextualOptionality_fileNames, affectingContexts);
            // Engine for server
            TypeEngine defaultEngine_server = new StringTypeEngine (ExchangeModelType.IEM, 
                                                                                                                                                        null, 
                                                                                                                                                        null, 
                                                                                                                                                        false, 
                                                                                                                                                        false, 
                                                                                                                                                        null, 
                                                                                                                                                        null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_server = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_server = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
           // The server engine gets the shared affectingContexts set and a string engine built
           // with the same arguments as the array's element engine.
           _server = new AttributeEngine<Attributes> (Attributes.server, true, defaultEngine_server, contextualEngines_server, contextualOptionality_server, affectingContexts);
        }

        @Override
        public ServerLogFileNames create ()
        {
            // Returns a blank instance with both attributes null.
            return new ServerLogFileNames();
        }
    }
}
